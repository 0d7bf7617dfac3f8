package app.rsvp.accessibility

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.binding4.SearchChipsBinding
import guest.GuestListModuleTest
import net.wellavik.launcher.R
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The guest selection of the online invitation, on the guest list's Koin module and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestSelectionDialogTest : GuestListModuleTest() {

    @Test
    fun aSelectionRebuiltByTheSystemKeepsItsMessageOption() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        GuestSelectionDialog.create(MessageOptions.SEND_ONLINE_INVITATION, 1, null, null)
            .showNow(controller.setup().get().supportFragmentManager, GuestSelectionDialog::class.java.name)

        // As turning the phone does: the system rebuilds the dialog from its saved state.
        controller.recreate()
        val rebuilt = controller.get().supportFragmentManager.findFragmentByTag(GuestSelectionDialog::class.java.name)!!
        assertEquals(
            rebuilt.getString(R.string.select_guests_send_invitation),
            SearchChipsBinding.bind(rebuilt.requireView()).title.text.toString()
        )
    }
}
