package account

import account.deactivation.DeactivateAccountDialog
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
 * The deactivate account dialog, opened from the account settings: the button waits for both the reason
 * and the password, a wrong password leaves the account, the right one deactivates it and the user menu
 * it was opened from closes.
 */
@RunWith(RobolectricTestRunner::class)
class DeactivateAccountDialogTest : SignedInScreenTest() {

    @Test
    fun rightPasswordDeactivatesTheAccount() {
        val settings = openSettings()
        val menu = settings.requireParentFragment()
        val user = backend.collection("users")["ana@example.com"]!!
        tapAndSettle { BannerScreenBinding.bind(settings.requireView()).fourthText.performClick() }
        val dialog = awaitValue { settings.childFragmentManager.findFragmentByTag(DeactivateAccountDialog::class.java.name) as? DeactivateAccountDialog }
        val form = ExtendedFormBinding.bind(dialog.requireView())

        form.firstInput.text = "We got married"
        assertFalse(form.button.componentEnabled)
        form.secondInput.text = "wrong1"
        assertTrue(form.button.componentEnabled)
        // The stand-in's refusal shows the error view (neither the form nor the loader).
        tap(form) { form.loading.visibility == View.GONE && form.scrollView.visibility == View.GONE }
        assertFalse(user.has("deactivated"))

        form.secondInput.text = user.get("password").asString
        tap(form) { !menu.isAdded }
        assertEquals("We got married", user.get("deactivated").asString)
    }

    /** Taps the deactivate button, then lets the stand-in answer. */
    private fun tap(form: ExtendedFormBinding, done: () -> Boolean) = tapAndSettle(done) {
        // The button takes its taps on the layout it inflates.
        form.button.getChildAt(0).performClick()
    }
}
