/*
 * Shows the add-another-guest dialog in a bare activity and presses its positive button. The test
 * then checks both callbacks given to create: the answer callback receives true exactly once, and
 * the close callback counts one call.
 */
package addanother

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import net.wellavik.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * After a guest is saved the guest list asks whether to add another: the answer reaches the list,
 * and closing the question is reported once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddAnotherGuestDialogFragmentTest {

    @Test
    fun theAnswerAndTheCloseReachTheList() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so that the dialog shown on this activity is built in the
        // app's theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val answers = mutableListOf<Boolean>()
        var closed = 0
        val dialog = AddAnotherGuestDialogFragment.create({ answers += it }, { closed++ })
        dialog.showNow(activity.supportFragmentManager, null)

        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling runs whatever the click posted, such as the dialog's dismissal, before the two
        // counters are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), answers)
        assertEquals(1, closed)
    }
}
