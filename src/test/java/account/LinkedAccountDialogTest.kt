package account

import account.deactivation.LinkedAccountDialog
import account.deactivation.UserSettingsFragment
import android.view.View
import app.ui.binding2.FragmentScreenBinding
import app.ui.binding4.BannerScreenBinding
import app.ui.binding4.CardPairBinding
import app.ui.binding4.ScrollFormBinding
import app.usermenu.UserProfileSheet
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The linked account dialog, opened from the account settings (each tap a touch through the window): an empty
 * or a malformed email is refused as the dialog checks it, and a valid one is linked to the account; the
 * settings opened again (back on the user menu by its back button) list it, and its row's unlink removes it.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedAccountDialogTest : SignedInScreenTest() {

    @Test
    fun validEmailIsLinkedAndItsRowUnlinksIt() {
        val settings = openSettings()
        val screen = BannerScreenBinding.bind(settings.requireView())
        touch(screen.titleText, settings.sheet())
        val dialog = awaitValue { settings.childFragmentManager.findFragmentByTag(LinkedAccountDialog::class.java.name) as? LinkedAccountDialog }
        val form = ScrollFormBinding.bind(dialog.requireView())

        form.input.text = ""
        confirm(dialog, form)
        assertEquals(dialog.getString(R.string.linked_account_empty_email), form.input.error)
        form.input.text = "leo@"
        confirm(dialog, form)
        assertEquals(dialog.getString(R.string.linked_account_invalid_email), form.input.error)

        form.input.text = "leo@example.com"
        val user = backend.collection("users")["ana@example.com"]!!
        confirm(dialog, form) { user.has("linkedAccounts") && !dialog.isAdded }
        val accounts = user.getAsJsonArray("linkedAccounts")
        assertEquals("leo@example.com", accounts[0].asJsonObject.get("email").asString)
        // The settings show the request's card, its words inside it.
        assertEquals(View.VISIBLE, screen.cardView.visibility)
        awaitValue { screen.eleventhText.takeIf { it.isShown && it.height > 0 && it.parent === screen.cardView } }
        assertEquals(settings.getString(R.string.settings_link_request_pending), screen.eleventhText.text.toString())

        // Back on the user menu, the settings opened again list the account; its row's unlink removes it.
        val menu = settings.sheet() as UserProfileSheet
        touch(back(FragmentScreenBinding.bind(menu.requireView()).toolbar), menu) { !settings.isAdded }
        menu.tap("Settings")
        val row = awaitValue {
            menu.childFragmentManager.fragments.filterIsInstance<UserSettingsFragment>().singleOrNull { it.isResumed }
                ?.let { BannerScreenBinding.bind(it.requireView()).listView.find(android.widget.TextView::class.java) { text -> text.text.toString() == "leo" } }
                ?.parent as? View
        }
        touch(CardPairBinding.bind(row).thirdText, menu) { accounts.isEmpty }
    }

    /** Touches the toolbar's confirm action, then lets the stand-in answer. */
    private fun confirm(dialog: LinkedAccountDialog, form: ScrollFormBinding, done: () -> Boolean = { true }) =
        touch(action(form.toolbar, R.id.action_confirm), dialog, done)
}
