package account

import account.deactivation.ChangePasswordFragment
import android.app.Application
import app.ui.binding4.FormBinding
import net.wellavik.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The change password dialog, on the app's own Koin modules and the backend stand-in: the new password
 * typed twice is checked as CheckPasswordUseCase checks it (too weak, or the two differ, shows an
 * error), and a good one is saved, after which the dialog reports back and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordFragmentTest : SignedInScreenTest() {

    @Test
    fun weakOrMismatchedPasswordIsRefusedAndAGoodOneIsSaved() {
        val activity = themedActivity()
        var changed = false
        val fragment = ChangePasswordFragment.newInstance { changed = true }
        fragment.showNow(activity.supportFragmentManager, null)
        val form = FormBinding.bind(fragment.requireView())

        form.firstInput.text = "Sh0rt"
        form.secondInput.text = "Sh0rt"
        confirm(form)
        assertEquals(activity.getString(R.string.invalid_password), form.firstInput.error)

        form.firstInput.text = "Longer5ecret"
        form.secondInput.text = "Longer5ecreT"
        form.secondInput.error = null
        confirm(form)
        assertEquals(activity.getString(R.string.passwords_do_not_match), form.secondInput.error)

        form.secondInput.text = "Longer5ecret"
        confirm(form) { changed }
        assertTrue(changed)
        assertTrue(fragment.isRemoving || !fragment.isAdded)
        assertEquals("Longer5ecret", backend.collection("users")["ana@example.com"]!!.get("password").asString)
    }

    /** Taps the toolbar's confirm action, then lets the stand-in answer. */
    private fun confirm(form: FormBinding, done: () -> Boolean = { true }) = tapAndSettle(done) {
        form.toolbar.menu.performIdentifierAction(R.id.action_confirm, 0)
    }
}
