package offer.selection

import android.os.Looper
import android.widget.CheckBox
import app.res.ViewIds
import app.ui.binding3.ConstraintScreenBinding
import com.google.gson.JsonObject
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import android.view.View
import android.widget.TextView
import net.wellavik.launcher.touchCentre
import net.wellavik.launcher.presentation.screens.main.MainActivityTest
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pages.PagesViewModel

/**
 * The home's special offer dialog: on a signed-in user's first home view the home tab opens it with
 * the deals the stand-in offers; the user checks one and confirms, the activity gets the chosen
 * offer and the home opts the user in to it.
 */
@RunWith(RobolectricTestRunner::class)
class OfferSelectionFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theHomeOffersTheDealsAndTheCheckedOneIsChosen() {
        // The signed-in user's record, keyed by its mail.
        backend.collection("users")["ana@example.com"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("mail", "ana@example.com")
            addProperty("name", "Ana")
        }
        // Two deals, keyed by their id as a string; with ids 7 and 9, the chosen one shows as 9 in
        // the page numbers and in its opt-in.
        for ((id, title) in listOf(7 to "10% off flowers", 9 to "Free album")) {
            backend.collection("deals")["$id"] = JsonObject().apply { addProperty("id", id); addProperty("title", title) }
        }
        val activity = MainActivityTest.openSignedIn()
        var shown: OfferSelectionFragment? = null
        // Polls until the tagged fragment's view is laid out, keeping the fragment it found; while
        // nothing carries the tag the cast gives null and polling goes on.
        awaitMain {
            shown = activity.supportFragmentManager.findFragmentByTag("special_offer") as OfferSelectionFragment?
            shown?.view?.isLaidOut == true
        }
        val dialog = shown!!
        val binding = ConstraintScreenBinding.bind(dialog.requireView())
        // The confirm stays off until a deal is checked.
        assertFalse(binding.button.componentEnabled)

        // One row per seeded deal.
        assertEquals(2, binding.recyclerView.adapter!!.itemCount)
        // The second offer's check and the confirm, touched through the layer's window (taps are let through a second after the clock
        // starts, the listeners drop quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Climbs from the "Free album" text up to the view whose parent is the list, which is that
        // deal's row, so the check found next belongs to that deal and not the first one.
        val row = generateSequence(binding.recyclerView.find(TextView::class.java) { it.text == "Free album" } as View) { it.parent as View }.first { it.parent === binding.recyclerView }
        row.findViewById<CheckBox>(ViewIds.checkBox).touchCentre(dialog.requireDialog()::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.button.componentEnabled)
        // A second wait, so the confirm tap is not dropped as a quick repeat of the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("Accept the offers", binding.button.text)
        binding.button.touchCentre(dialog.requireDialog()::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()

        // Checking "Free album" gives [9], its id.
        assertEquals(listOf(9), activity.getViewModel<PagesViewModel>().pageNumbers.value!!.getContent())
        // Either the dismissal is still under way or it has finished.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
        assertEquals(true, dialog.hscVM.state.loading.value)
        val deals = backend.collection("deals")
        awaitMain { deals["9"]!!.has("optedIn") }
        assertTrue(deals["9"]!!.get("optedIn").asBoolean)
        assertFalse(deals["7"]!!.has("optedIn"))
    }

    /** The layer's close, touched through its window, puts the offers away. */
    @Test
    fun closeByTouchDismissesTheOffers() {
        backend.collection("deals")["7"] = JsonObject().apply { addProperty("id", 7); addProperty("title", "10% off flowers") }
        val activity = MainActivityTest.openSignedIn()
        var shown: OfferSelectionFragment? = null
        awaitMain {
            shown = activity.supportFragmentManager.findFragmentByTag("special_offer") as OfferSelectionFragment?
            shown?.view?.isLaidOut == true
        }
        // Without this wait, taps on the close would not be let through yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ConstraintScreenBinding.bind(shown!!.requireView()).close.touchCentre(shown!!.requireDialog()::dispatchTouchEvent)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shown!!.isRemoving || !shown!!.isAdded)
        // Closing does not opt the user in to the shown deal.
        assertFalse(backend.collection("deals")["7"]!!.has("optedIn"))
    }
}
