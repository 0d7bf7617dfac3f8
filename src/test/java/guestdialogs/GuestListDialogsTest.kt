package guestdialogs

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import guest.GuestListModuleTest
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The new-guest form the invitation opens: saving creates the guest in the stand-in, invited to the
 * event, and hands back its id without asking to add another; cancel is not reported after a save.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestListDialogsTest : GuestListModuleTest() {

    @Test
    fun savingFromTheInvitationCreatesTheGuest() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val results = mutableListOf<List<Any?>>()
        var cancelled = 0
        val dialog = GuestListDialogs.create(1, { cancelled++ }, { a, id, b, c -> results += listOf(a, id, b, c) }, true)
        dialog.showNow(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val alert = dialog.dialog as AlertDialog
        val form = editTexts(alert.window!!.decorView)
        form[0].setText("Ana")
        form[2].setText("ana@example.com")
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The app's result, or its error toast.
        awaitMain { results.isNotEmpty() || ShadowToast.getLatestToast() != null }

        val guest = backend.collection("guests").values.singleOrNull()
            ?: throw AssertionError("no guest; toast: " + ShadowToast.getTextOfLatestToast())
        assertEquals("Ana", guest.get("name").asString)
        assertEquals(listOf(listOf(false, guest.get("id").asInt, true, false)), results)
        assertEquals(0, cancelled)
    }

    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> view.children.flatMap { editTexts(it) }.toList()
        else -> emptyList()
    }
}
