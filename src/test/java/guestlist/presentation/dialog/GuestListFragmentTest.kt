package guestlist.presentation.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.main.MainViewModel
import app.guestlist.accessibility.ManageGuestDialogFragment
import addanother.AddAnotherGuestDialogFragment
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.core.view.isVisible
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solnovo.PlannerSolnoVoController
import guestlist.holders.EventDetailViewHolder
import guestlist.holders.ClickableRowViewHolder
import net.wellavik.launcher.R
import rsvp.RsvpRequestDialogFragment
import androidx.recyclerview.widget.RecyclerView
import guest.save.SaveGuestUseCase
import guestlist.dialogs.EventDetailFragment
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveDordeRia
import java.time.Duration

/**
 * A signed-in user opens the guest list as the main screen pushes it (MainViewModel's messagesFragment), on
 * the stand-in: a guest added from a group's "Add guest" row (refused without a name) is saved in that group and listed once the
 * add-another question is answered; an event of the events strip opens its detail with its guests, whose header
 * opens the event's analytics; the footer's
 * message options ask for RSVP through the request dialog once the couple's email is confirmed.
 */
@RunWith(RobolectricTestRunner::class)
class GuestListFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aGuestAddedFromAGroupIsSavedThereAndListed() {
        val activity = MainActivityTest.openSignedIn()
        (activity.headerView as MainViewModel).messagesFragment
        val fragment = GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as GuestListFragment
        awaitMain { texts(fragment.requireView()).contains("Family") }
        assertFalse(fragment.requireView().findViewById<View>(R.id.loading).isVisible)

        // Taps are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        views(fragment.requireView()).first { (it as? TextView)?.text == "Add guest" }.let { it.parent as View }.performClick()
        awaitMain { fragment.childFragmentManager.findFragmentByTag(ManageGuestDialogFragment::class.java.simpleName) != null }
        val form = fragment.childFragmentManager.findFragmentByTag(ManageGuestDialogFragment::class.java.simpleName) as DialogFragment
        val name = views(form.dialog!!.window!!.decorView).filterIsInstance<EditText>().first()
        // A guest without a name is refused on the form.
        (form.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(name.error != null && form.dialog!!.isShowing)
        name.setText("Ana")
        (form.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { fragment.childFragmentManager.findFragmentByTag(AddAnotherGuestDialogFragment::class.java.simpleName) != null }
        val another = fragment.childFragmentManager.findFragmentByTag(AddAnotherGuestDialogFragment::class.java.simpleName) as DialogFragment
        (another.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        awaitMain { texts(fragment.requireView()).any { it.startsWith("Ana") } }

        val guest = backend.collection("guests").values.single { it.get("name").asString == "Ana" }
        assertTrue(guest.get("groupId").asInt in listOf(1, 2))
    }

    @Test
    fun anEventOfTheStripOpensItsGuestsAndItsAnalytics() {
        val activity = MainActivityTest.openSignedIn()
        GlobalContext.get().get<SaveGuestUseCase>()
            .save(SaveDordeRia("Luis", -1, false, listOf(SaveDordeRia.Event(1)), groupId = 2), GuestInfoEntity::class).blockingGet()
        (activity.headerView as MainViewModel).messagesFragment
        val navigation = GlobalContext.get().get<PlannerSolnoVoController>()
        val list = navigation.currentScreen as GuestListFragment
        awaitMain { texts(list.requireView()).contains("Wedding") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        views(list.requireView()).first { (it as? TextView)?.text == "Wedding" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        awaitMain { (navigation.currentScreen as? EventDetailFragment)?.view?.let { texts(it).any { t -> t.startsWith("Luis") } } == true }

        val detail = navigation.currentScreen as EventDetailFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val rows = views(detail.requireView()).filterIsInstance<RecyclerView>().first()
        rows.children.first { rows.getChildViewHolder(it) is EventDetailViewHolder }.performClick()
        awaitMain { detail.childFragmentManager.findFragmentByTag("EventAnalyticsDialogFragment")?.view?.let { texts(it).contains("Friends") } == true }
    }

    @Test
    fun theFooterAsksForRsvpThroughTheRequestDialog() {
        val activity = MainActivityTest.openSignedIn()
        (activity.headerView as MainViewModel).messagesFragment
        val list = GlobalContext.get().get<PlannerSolnoVoController>().currentScreen as GuestListFragment
        awaitMain { texts(list.requireView()).contains("Family") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        rows.children.first { rows.getChildViewHolder(it) is ClickableRowViewHolder }.performClick()
        awaitMain { list.childFragmentManager.findFragmentByTag("guestlist_message_options")?.view?.let { texts(it).contains("Request RSVP") } == true }
        val options = list.childFragmentManager.findFragmentByTag("guestlist_message_options")!!.requireView()
        views(options).first { (it as? TextView)?.text == "Request RSVP" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.parent is RecyclerView } }.performClick()
        awaitMain { list.childFragmentManager.findFragmentByTag(RsvpRequestDialogFragment::class.java.name) != null }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.children?.flatMap { views(it) }?.toList() ?: emptyList())

    private fun texts(view: View) = views(view).mapNotNull { (it as? TextView)?.text?.toString() }
}
