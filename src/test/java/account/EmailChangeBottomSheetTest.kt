package account

import account.deactivation.EmailChangeBottomSheet
import android.app.Application
import databinding.LayoutSimpleFormViewBinding
import net.wellavik.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The change email dialog, on the app's own Koin modules and the backend stand-in: an empty or a
 * malformed email is refused as the dialog checks it, and a new one is saved and reported back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailChangeBottomSheetTest : SignedInScreenTest() {

    @Test
    fun emptyOrMalformedEmailIsRefusedAndANewOneIsSaved() {
        val activity = themedActivity()
        var changedTo: String? = null
        val fragment = EmailChangeBottomSheet.newInstance { changedTo = it }
        fragment.showNow(activity.supportFragmentManager, null)
        val form = LayoutSimpleFormViewBinding.bind(fragment.requireView())

        form.emailEditEmail.text = ""
        send(form)
        assertEquals(activity.getString(R.string.emailChangeInvalidEmail), form.emailEditEmail.error)

        form.emailEditEmail.text = "ana.new@example"
        send(form)
        assertEquals(activity.getString(R.string.noticeInvalidEmailFormatText), form.emailEditEmail.error)

        form.emailEditEmail.text = "ana.new@example.com"
        send(form) { changedTo != null }
        assertEquals("ana.new@example.com", changedTo)
        assertTrue(backend.collection("users").containsKey("ana.new@example.com"))
    }

    /** Taps the toolbar's send action, then lets the stand-in answer. */
    private fun send(form: LayoutSimpleFormViewBinding, done: () -> Boolean = { true }) = tapAndSettle(done) {
        form.toolbar.menu.performIdentifierAction(R.id.miSend, 0)
    }
}
