package app.feedback

import account.SignedInScreenTest
import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.EditTextToolbarBinding
import app.usermenu.UserProfileSheet
import net.wellavik.launcher.presentation.homescreen.model.menu.Menu
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuItem
import net.wellavik.launcher.presentation.homescreen.model.menu.MenuSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The user menu's feedback entry opens the feedback form: a single word can't be sent; a comment is
 * sent to the stand-in as the user's review and the form closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackFragmentTest : SignedInScreenTest() {

    @Test
    fun feedbackWrittenInTheUserMenuIsSent() {
        val activity = themedActivity()
        val feedback = MenuItem("Give feedback", null, null, MenuItem.Type.FEEDBACK, 0, null, null)
        val sheet = UserProfileSheet.create("Ana", null, null, Menu(null, listOf(MenuSection("Help", listOf(feedback)))), {}, hscVm = null)
        tapAndSettle { sheet.show(activity.supportFragmentManager, "userMenu") }
        val list = sheet.requireView().findViewById<RecyclerView>(app.res.ViewIds.list)
        tapAndSettle { list.findViewHolderForAdapterPosition(2)!!.itemView.performClick() }

        val form = sheet.childFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        val binding = EditTextToolbarBinding.bind(form.requireView())
        binding.editText.text = "Great"
        assertFalse(binding.button.componentEnabled)
        binding.editText.text = "Great app for planning"
        assertTrue(binding.button.componentEnabled)
        // The design-system button takes its taps on an inner view.
        tapAndSettle({ backend.collection("appReviews").isNotEmpty() && sheet.childFragmentManager.fragments.none { it is FeedbackFragment } }) {
            binding.button.getChildAt(0).performClick()
        }

        assertEquals("Great app for planning", backend.collection("appReviews").values.single().get("comments").asString)
        assertTrue(sheet.childFragmentManager.fragments.none { it is FeedbackFragment })
    }

    /** The form in its own dialog (CallbackFragment, made by its factory; nothing opens it): once sent, the dialog is handed to its callback. */
    @Test
    fun theCallbackDialogHandsItselfOnOnceSent() {
        var sent: CallbackFragment? = null
        val dialog = CallbackFragment.create { sent = it }
        tapAndSettle { dialog.show(themedActivity().supportFragmentManager, null) }
        val form = dialog.childFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        val binding = EditTextToolbarBinding.bind(form.requireView())
        binding.editText.text = "Great app for planning"
        tapAndSettle({ sent != null && backend.collection("appReviews").isNotEmpty() }) { binding.button.getChildAt(0).performClick() }

        assertSame(dialog, sent)
        assertEquals("Great app for planning", backend.collection("appReviews").values.single().get("comments").asString)
    }
}
