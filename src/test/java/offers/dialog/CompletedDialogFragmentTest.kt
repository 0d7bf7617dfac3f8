/*
 * Shows the completed dialog on a bare AppCompatActivity and checks that a back press leaves its
 * dialog in place while a click on its action button removes it. Koin is stopped after the test.
 */
package offers.dialog

import androidx.appcompat.app.AppCompatActivity
import app.binding.ActionButtonBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The offer's completed dialog (only the older offer dialog, which stays out, shows it): back does not close it, its
 * button does.
 */
@RunWith(RobolectricTestRunner::class)
class CompletedDialogFragmentTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun onlyItsButtonClosesIt() {
        // The app theme is set before setup, so the activity is created with it when the dialog
        // inflates.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val completed = CompletedDialogFragment.newInstance()
        completed.showNow(activity.supportFragmentManager, null)

        completed.requireDialog().onBackPressed()
        awaitMain { true }
        // A dialog that is still there shows that back did not dismiss it.
        assertNotNull(completed.dialog)

        ActionButtonBinding.bind(completed.requireView()).actionButton.performClick()
        // The dialog reference turns null once the button has dismissed it.
        awaitMain { completed.dialog == null }
    }
}
