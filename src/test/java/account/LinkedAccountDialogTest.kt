package account

import account.deactivation.LinkedAccountDialog
import android.app.Application
import app.ui.binding4.ScrollFormBinding
import net.wellavik.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The linked account dialog, on the app's own Koin modules and the backend stand-in: an empty or a
 * malformed email is refused as the dialog checks it, and a valid one is linked to the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkedAccountDialogTest : SignedInScreenTest() {

    @Test
    fun validEmailIsLinked() {
        val activity = themedActivity()
        var added = false
        val dialog = LinkedAccountDialog.create { added = true }
        dialog.showNow(activity.supportFragmentManager, null)
        val form = ScrollFormBinding.bind(dialog.requireView())

        form.input.text = ""
        confirm(form)
        assertEquals(activity.getString(R.string.linked_account_empty_email), form.input.error)
        form.input.text = "leo@"
        confirm(form)
        assertEquals(activity.getString(R.string.linked_account_invalid_email), form.input.error)

        form.input.text = "leo@example.com"
        confirm(form) { added }
        assertTrue(added)
        val accounts = backend.collection("users")["ana@example.com"]!!.getAsJsonArray("linkedAccounts")
        assertEquals("leo@example.com", accounts[0].asJsonObject.get("email").asString)
    }

    /** Taps the toolbar's confirm action, then lets the stand-in answer. */
    private fun confirm(form: ScrollFormBinding, done: () -> Boolean = { true }) = tapAndSettle(done) {
        form.toolbar.menu.performIdentifierAction(R.id.action_confirm, 0)
    }
}
