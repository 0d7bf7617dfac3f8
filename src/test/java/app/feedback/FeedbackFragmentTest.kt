package app.feedback

import account.SignedInScreenTest
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import app.ui.binding3.EditTextToolbarBinding
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user menu's feedback entry, tapped by the signed-in user from the home, opens the feedback form under its title: a
 * single word can't be sent; a comment is sent (the send button touched through the window) to the stand-in as
 * the user's review and the form closes.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest : SignedInScreenTest() {

    @Test
    fun feedbackWrittenInTheUserMenuIsSent() {
        val sheet = openUserMenu()
        sheet.tap("Send us your feedback")

        val form = sheet.childFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        val binding = EditTextToolbarBinding.bind(form.requireView())
        // The form's own bar, in its app bar above the field, shows its title.
        awaitValue { binding.toolbar.find(TextView::class.java) { it.text == "Send us your feedback" && it.isShown && it.height > 0 } }
        assertTrue(binding.appBar.bottom in 1..binding.editText.top)
        assertEquals("Send", binding.button.text)
        // Send draws otherwise once it is enabled.
        val look = { (binding.button.getChildAt(0).background.current as GradientDrawable).color?.defaultColor }
        binding.editText.text = "Great"
        assertFalse(binding.button.componentEnabled)
        val disabled = look()
        binding.editText.text = "Great app for planning"
        assertTrue(binding.button.componentEnabled)
        assertNotEquals(disabled, look())
        touch(binding.button, sheet) { backend.collection("appReviews").isNotEmpty() && sheet.childFragmentManager.fragments.none { it is FeedbackFragment } }

        val review = backend.collection("appReviews").values.single()
        assertEquals(listOf("Great app for planning", "7"), listOf(review.get("comments").asString, review.get("id_user").asString))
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
        touch(binding.button, dialog) { sent != null && backend.collection("appReviews").isNotEmpty() }

        assertSame(dialog, sent)
        assertEquals("Great app for planning", backend.collection("appReviews").values.single().get("comments").asString)
    }
}
