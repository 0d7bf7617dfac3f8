package webbridge

import account.SignedInScreenTest
import android.app.Application
import android.content.Intent
import app.binding4.LinearButtonBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import share.sheet.ShareSheetFragment

/**
 * The share-a-link sheet (as the guest list opens it for its RSVP link), on the app's own Koin
 * modules: its button hands the link to the system's share chooser as text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareSheetTest : SignedInScreenTest() {

    @Test
    fun buttonSharesTheLinkAsText() {
        val activity = themedActivity()
        val sheet = ShareSheetFragment.create("https://www.weddingsite.example/rsvp/abc")
        sheet.showNow(activity.supportFragmentManager, null)

        tapAndSettle { LinearButtonBinding.bind(sheet.requireView()).button.performClick() }

        val shared = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertEquals("text/plain", shared.type)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://www.weddingsite.example/rsvp/abc"))
    }
}
