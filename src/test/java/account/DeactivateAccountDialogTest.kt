package account

import account.deactivation.DeactivateAccountDialog
import account.deactivation.UserSettingsFragment
import android.view.View
import app.ui.binding4.BannerScreenBinding
import app.ui.binding4.ExtendedFormBinding
import net.wellavik.launcher.awaitValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The deactivate account dialog, opened from the account settings (each tap a touch through the window): the
 * button waits for both the reason and the password; a wrong password leaves the account (the dialog shows its
 * error and is closed by its back button); the right one deactivates it and the user menu it was opened from closes.
 */
@RunWith(RobolectricTestRunner::class)
class DeactivateAccountDialogTest : SignedInScreenTest() {

    @Test
    fun rightPasswordDeactivatesTheAccount() {
        val settings = openSettings()
        val menu = settings.sheet()
        val user = backend.collection("users")["ana@example.com"]!!
        val (wrong, form) = openDialog(settings)

        assertEquals("Deactivate account", form.button.text)
        form.firstInput.text = "We got married"
        assertFalse(form.button.componentEnabled)
        form.secondInput.text = "wrong1"
        assertTrue(form.button.componentEnabled)
        // The stand-in's refusal shows the error view (neither the form nor the loader).
        touch(form.button, wrong) { form.loading.visibility == View.GONE && form.scrollView.visibility == View.GONE }
        assertEquals(View.VISIBLE, form.connectionError.visibility)
        assertFalse(user.has("deactivated"))
        touch(back(form.toolbar), wrong) { !wrong.isAdded }

        val (dialog, again) = openDialog(settings)
        again.firstInput.text = "We got married"
        again.secondInput.text = user.get("password").asString
        touch(again.button, dialog) { !menu.isAdded }
        assertEquals("We got married", user.get("deactivated").asString)
    }

    /** Touches the settings' deactivate entry: the dialog and its form. */
    private fun openDialog(settings: UserSettingsFragment): Pair<DeactivateAccountDialog, ExtendedFormBinding> {
        touch(BannerScreenBinding.bind(settings.requireView()).fourthText, settings.sheet())
        val dialog = awaitValue { settings.childFragmentManager.findFragmentByTag(DeactivateAccountDialog::class.java.name) as? DeactivateAccountDialog }
        return dialog to ExtendedFormBinding.bind(dialog.requireView())
    }
}
