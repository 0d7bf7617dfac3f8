package account

import account.deactivation.ChangePasswordFragment
import app.ui.binding4.BannerScreenBinding
import app.ui.binding4.FormBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The change password dialog, opened from the account settings (each tap a touch through the window): the new password typed twice is checked
 * as CheckPasswordUseCase checks it (too weak, or the two differ, shows an error), and a good one is saved,
 * after which the dialog closes.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordFragmentTest : SignedInScreenTest() {

    @Test
    fun weakOrMismatchedPasswordIsRefusedAndAGoodOneIsSaved() {
        val settings = openSettings()
        touch(BannerScreenBinding.bind(settings.requireView()).secondText, settings.sheet())
        val fragment = awaitValue { settings.childFragmentManager.findFragmentByTag(ChangePasswordFragment::class.java.name) as? ChangePasswordFragment }
        val form = FormBinding.bind(fragment.requireView())

        form.firstInput.text = "Sh0rt"
        form.secondInput.text = "Sh0rt"
        confirm(fragment, form)
        assertEquals(fragment.getString(R.string.invalid_password), form.firstInput.error)

        form.firstInput.text = "Longer5ecret"
        form.secondInput.text = "Longer5ecreT"
        form.secondInput.error = null
        confirm(fragment, form)
        assertEquals(fragment.getString(R.string.passwords_do_not_match), form.secondInput.error)

        form.secondInput.text = "Longer5ecret"
        confirm(fragment, form) { !fragment.isAdded }
        assertFalse(fragment.isAdded)
        assertEquals("Longer5ecret", backend.collection("users")["ana@example.com"]!!.get("password").asString)
    }

    /** Touches the toolbar's confirm action, then lets the stand-in answer. */
    private fun confirm(fragment: ChangePasswordFragment, form: FormBinding, done: () -> Boolean = { true }) =
        touch(action(form.toolbar, R.id.action_confirm), fragment, done)
}
