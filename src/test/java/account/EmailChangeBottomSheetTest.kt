package account

import account.deactivation.EmailChangeBottomSheet
import app.ui.binding4.BannerScreenBinding
import databinding.LayoutSimpleFormViewBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The change email dialog, opened from the account settings (each tap a touch through the window): an empty or a malformed email is refused as
 * the dialog checks it, and a new one is saved and shown on the settings.
 */
@RunWith(RobolectricTestRunner::class)
class EmailChangeBottomSheetTest : SignedInScreenTest() {

    @Test
    fun emptyOrMalformedEmailIsRefusedAndANewOneIsSaved() {
        val settings = openSettings()
        val screen = BannerScreenBinding.bind(settings.requireView())
        touch(screen.firstText, settings.sheet())
        val sheet = awaitValue { settings.childFragmentManager.findFragmentByTag(EmailChangeBottomSheet::class.java.name) as? EmailChangeBottomSheet }
        val form = LayoutSimpleFormViewBinding.bind(sheet.requireView())
        assertEquals(sheet.getString(R.string.settings_new_email_hint), form.emailEditEmail.placeHolder)

        form.emailEditEmail.text = ""
        send(sheet, form)
        assertEquals(sheet.getString(R.string.emailChangeInvalidEmail), form.emailEditEmail.error)

        form.emailEditEmail.text = "ana.new@example"
        send(sheet, form)
        assertEquals(sheet.getString(R.string.noticeInvalidEmailFormatText), form.emailEditEmail.error)
        // The error shows in its own colour, not the label's.
        form.emailEditEmail.viewBinding.let { assertNotEquals(it.topLabel.currentTextColor, it.error.currentTextColor) }

        form.emailEditEmail.text = "ana.new@example.com"
        send(sheet, form) { screen.eighthText.text.toString() == "ana.new@example.com" }
        assertTrue(backend.collection("users").containsKey("ana.new@example.com"))
    }

    /** Touches the toolbar's send action, then lets the stand-in answer. */
    private fun send(sheet: EmailChangeBottomSheet, form: LayoutSimpleFormViewBinding, done: () -> Boolean = { true }) =
        touch(action(form.toolbar, R.id.miSend), sheet, done)
}
