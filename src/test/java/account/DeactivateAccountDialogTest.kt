package account

import account.deactivation.DeactivateAccountDialog
import android.app.Application
import android.view.View
import app.ui.binding4.ExtendedFormBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The deactivate account dialog, on the app's own Koin modules and the backend stand-in: the button
 * waits for both the reason and the password, a wrong password leaves the account, the right one
 * deactivates it and the dialog reports back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeactivateAccountDialogTest : SignedInScreenTest() {

    @Test
    fun rightPasswordDeactivatesTheAccount() {
        val activity = themedActivity()
        var deactivated = false
        val dialog = DeactivateAccountDialog.create { deactivated = true }
        dialog.showNow(activity.supportFragmentManager, null)
        val form = ExtendedFormBinding.bind(dialog.requireView())

        form.firstInput.text = "We got married"
        assertFalse(form.button.componentEnabled)
        form.secondInput.text = "wrong1"
        assertTrue(form.button.componentEnabled)
        // The stand-in's refusal shows the error view (neither the form nor the loader).
        tap(form) { form.loading.visibility == View.GONE && form.scrollView.visibility == View.GONE }
        assertFalse(deactivated)
        assertFalse(backend.collection("users")["ana@example.com"]!!.has("deactivated"))

        form.secondInput.text = "secret1"
        tap(form) { deactivated }
        assertTrue(deactivated)
        assertEquals("We got married", backend.collection("users")["ana@example.com"]!!.get("deactivated").asString)
    }

    /** Taps the deactivate button, then lets the stand-in answer. */
    private fun tap(form: ExtendedFormBinding, done: () -> Boolean) = tapAndSettle(done) {
        // The button takes its taps on the layout it inflates.
        form.button.getChildAt(0).performClick()
    }
}
