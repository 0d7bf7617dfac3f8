package account

import account.deactivation.LinkedAccountDialog
import account.deactivation.UserSettingsFragment
import android.view.View
import app.ui.binding4.BannerScreenBinding
import app.ui.binding4.CardPairBinding
import app.ui.binding4.ScrollFormBinding
import app.usermenu.UserProfileSheet
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.rowWith
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The linked account dialog, opened from the account settings: an empty or a malformed email is refused
 * as the dialog checks it, and a valid one is linked to the account; the settings opened again list it,
 * and its row's unlink removes it.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedAccountDialogTest : SignedInScreenTest() {

    @Test
    fun validEmailIsLinkedAndItsRowUnlinksIt() {
        val settings = openSettings()
        val screen = BannerScreenBinding.bind(settings.requireView())
        tapAndSettle { screen.titleText.performClick() }
        val dialog = awaitValue { settings.childFragmentManager.findFragmentByTag(LinkedAccountDialog::class.java.name) as? LinkedAccountDialog }
        val form = ScrollFormBinding.bind(dialog.requireView())

        form.input.text = ""
        confirm(form)
        assertEquals(dialog.getString(R.string.linked_account_empty_email), form.input.error)
        form.input.text = "leo@"
        confirm(form)
        assertEquals(dialog.getString(R.string.linked_account_invalid_email), form.input.error)

        form.input.text = "leo@example.com"
        val user = backend.collection("users")["ana@example.com"]!!
        confirm(form) { user.has("linkedAccounts") && !dialog.isAdded }
        val accounts = user.getAsJsonArray("linkedAccounts")
        assertEquals("leo@example.com", accounts[0].asJsonObject.get("email").asString)
        // The settings show the request's card.
        assertEquals(View.VISIBLE, screen.cardView.visibility)

        // Back on the user menu, the settings opened again list the account; its row's unlink removes it.
        val menu = settings.requireParentFragment() as UserProfileSheet
        tapAndSettle { menu.dialog!!.onBackPressed() }
        menu.tap("Settings")
        val row = awaitValue {
            menu.childFragmentManager.fragments.filterIsInstance<UserSettingsFragment>().singleOrNull { it.isResumed }
                ?.let { BannerScreenBinding.bind(it.requireView()).listView.rowWith("leo") }
        }
        tapAndSettle({ accounts.isEmpty }) { CardPairBinding.bind(row).thirdText.performClick() }
    }

    /** Taps the toolbar's confirm action, then lets the stand-in answer. */
    private fun confirm(form: ScrollFormBinding, done: () -> Boolean = { true }) = tapAndSettle(done) {
        form.toolbar.menu.performIdentifierAction(R.id.action_confirm, 0)
    }
}
