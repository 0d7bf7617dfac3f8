/*
 * Drives the guest selector in two ways. The first test saves two guests into event 1 through
 * SaveGuestUseCase and opens the guest list. It then taps the "Wedding" row and waits until
 * PlannerDeepNavigationController shows EventDetailFragment. Checking Nuria opens the selector,
 * whose Delete option is confirmed in an AlertDialog. The second test shows a selector directly,
 * recreates the activity, and reads the restored option grid. Every tap goes through tap, which
 * first advances the clock past the tap guard.
 */
package bridavex

import android.os.Looper
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.res2.ViewIds
import app.resources3.StringRes
import guest.save.SaveGuestUseCase
import guestlist.dialogs.EventDetailFragment
import guestlist.presentation.dialog.GuestListFragmentTest
import java.time.Duration
import menuitemview.PopUpMenuItemView
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import net.wellavik.planner.ui.views.check.SquareCheckView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solnovo.PlannerDeepNavigationController

/**
 * The guest selector of an event's detail (a guest checked in the event's list opens it): its delete option, confirmed, takes
 * the checked guest off the event; the others stay. (Its move options: GuestListFragmentTest.)
 */
@RunWith(RobolectricTestRunner::class)
class GuestSelectorDialogTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aCheckedGuestIsTakenOffTheEvent() {
        // Both guests are saved the same way, with attendance to event 1 and groupId 1. The final
        // map relies on each of them starting inside the event.
        listOf("Nuria", "Luis").forEach {
            GlobalContext.get().get<SaveGuestUseCase>()
                .save(SaveGuestInput(it, -1, false, listOf(SaveGuestInput.Event(1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        }
        val list = GuestListFragmentTest.openGuestList()
        // Starting from the TextView reading "Wedding", the sequence walks up the parents until it
        // reaches the view whose parent is a RecyclerView, which is the whole row. That row is
        // what gets tapped.
        tap(generateSequence<View>(list.requireView().find(TextView::class.java) { it.text == "Wedding" }) { it.parent as? View }.first { it.parent is RecyclerView })
        // Polls the navigation controller until the current screen is an EventDetailFragment whose
        // view exists; a different screen type yields null and the polling goes on.
        val detail = awaitValue { (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as? EventDetailFragment)?.view }
        val rows = detail.find(RecyclerView::class.java)!!
        // Waits for Nuria's row to be bound, then taps its SquareCheckView. That check is what
        // opens the selector.
        tap(awaitValue { rows.rowWith("Nuria") }.find(SquareCheckView::class.java)!!)
        // The selector is looked up in the detail's child fragment manager under the tag of its
        // simple class name, the same tag used by showNow in the second test.
        val selector = awaitValue { (GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen as EventDetailFragment)
            .childFragmentManager.findFragmentByTag(GuestSelectorDialog::class.java.simpleName)?.view }
        // Picks the option whose inner TextView reads "Delete". The next line accepts the
        // confirmation dialog that this option opens.
        tap(selector.find(PopUpMenuItemView::class.java) { it.find(TextView::class.java) { text -> text.text == "Delete" } != null }!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Waits until no record named Nuria still has attendance key "1", so the following
        // snapshot reflects the finished delete.
        awaitMain { backend.collection("guests").values.none { it.get("name").asString == "Nuria" && it.getAsJsonObject("attendance").has("1") } }
        // Luis must still be in the event, so only the checked guest was removed.
        assertEquals(
            mapOf("Nuria" to false, "Luis" to true),
            backend.collection("guests").values.associate { it.get("name").asString to it.getAsJsonObject("attendance").has("1") }
        )
    }

    @Test
    fun aSelectorRebuiltByTheSystemKeepsItsOptions() {
        // The activity is built without setup, so the theme is set before onCreate inflates
        // anything.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        // showNow commits the dialog at once, so it is in the fragment manager before recreate
        // runs.
        GuestSelectorDialog.create(emptyList(), eventId = 1, moveOptionEnabled = false, statusOptionEnabled = true)
            .showNow(controller.setup().get().supportFragmentManager, GuestSelectorDialog::class.java.simpleName)

        // As turning the phone does: the system rebuilds the selector from its saved state.
        controller.recreate()
        // After recreate the old fragment instance is gone; the one found by tag was restored by
        // the framework from saved state.
        val rebuilt = controller.get().supportFragmentManager.findFragmentByTag(GuestSelectorDialog::class.java.simpleName)!!
        val options = rebuilt.requireView().findViewById<GridLayout>(ViewIds.popUpMenuGrid)
        // The expected list holds exactly two titles in this order, status then delete, which
        // matches create's flags: move disabled, status enabled.
        assertEquals(
            listOf(rebuilt.getString(StringRes.change_status_title), rebuilt.getString(StringRes.delete_guests_title)),
            (0 until options.childCount).map { options.getChildAt(it).find(TextView::class.java)!!.text.toString() }
        )
    }

    // Taps are ignored within a second of the last one (and of the clock's start).
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }
}
