package webbridge

import account.SignedInScreenTest
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding4.LinearButtonBinding
import guestlist.R
import guestlist.dialogs.EventDetailFragment
import guestlist.presentation.dialog.GuestListFragmentTest
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import net.wellavik.launcher.touchCentre
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import share.sheet.ShareSheetFragment
import solnovo.PlannerDeepNavigationController

/**
 * The share-a-link sheet, as the signed-in couple opens it from the guest list: an event's add-guest
 * options offer to send a link, and the sheet's button hands the event's RSVP link to the system's share
 * chooser as text; a sheet made again by the system (as when the phone turns) still sends its link.
 */
@RunWith(RobolectricTestRunner::class)
class ShareSheetTest : SignedInScreenTest() {

    @Test
    fun anEventsLinkIsSharedAsText() {
        val list = GuestListFragmentTest.openGuestList()
        tapAndSettle { generateSequence<android.view.View>(list.requireView().find(TextView::class.java) { it.text == "Wedding" }) { it.parent as? android.view.View }.first { it.parent is RecyclerView }.performClick() }
        val detail = awaitValue { (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? EventDetailFragment)?.takeIf { it.view != null } }
        val toolbar = awaitValue { detail.requireView().find(Toolbar::class.java) { it.menu.findItem(R.id.menu_add_guest) != null } }
        tapAndSettle { toolbar.menu.performIdentifierAction(R.id.menu_add_guest, 0) }
        val options = awaitValue { detail.childFragmentManager.findFragmentByTag("event_detail_add_guest_options")?.view?.find(RecyclerView::class.java) }
        tapAndSettle { options.rowWith("Send a link")!!.performClick() }
        val sheet = awaitValue { detail.childFragmentManager.findFragmentByTag(ShareSheetFragment::class.java.simpleName) as? ShareSheetFragment }

        // The sheet's button, touched through the sheet's window.
        tapAndSettle { LinearButtonBinding.bind(sheet.requireView()).button.touchCentre(sheet.requireDialog()::dispatchTouchEvent) }

        val shared = shadowOf(detail.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain"), listOf(shared.action, shared.type))
        assertEquals(true, shared.getStringExtra(Intent.EXTRA_TEXT)?.contains("${backend.address()}/rsvp/1"))
    }

    @Test
    fun aSheetRebuiltByTheSystemStillSharesItsLink() {
        val activity = themedActivity()
        tapAndSettle { ShareSheetFragment.create("https://planner.test/rsvp/1").show(activity.supportFragmentManager, "share") }

        // As turning the phone does: the sheet is made again from its saved state.
        val controller = ReflectionHelpers.getField<ActivityController<FragmentActivity>>(shadowOf(activity), "controller")
        controller.recreate()
        val sheet = awaitValue { (controller.get().supportFragmentManager.findFragmentByTag("share") as? ShareSheetFragment)?.takeIf { it.view != null } }
        tapAndSettle { LinearButtonBinding.bind(sheet.requireView()).button.touchCentre(sheet.requireDialog()::dispatchTouchEvent) }

        val shared = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals(true, shared.getStringExtra(Intent.EXTRA_TEXT)?.contains("https://planner.test/rsvp/1"))
    }
}
