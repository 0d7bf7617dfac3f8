/*
 * Drives the pending-guests view model through its contract against the module test's backend. Two
 * pending guests are seeded before each test, loaded, then one is confirmed and one ignored, each
 * step waited for by polling the view state on the main thread. The refresh callback, passed in as
 * a Koin parameter, counts its calls, and the repository's home and the backend's guest keys show
 * where each guest ended up.
 */
package guestlist.pending

import android.app.Application
import app.guest.data.GuestRepository
import app.guestlist.state.GuestListState
import com.bravatec.android.lib.base.classes.Success
import com.google.gson.JsonObject
import guest.GuestListModuleTest
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Pending guests (who answered on the wedding website) through the pending-guests view model from
 * the guest list's Koin module: they are listed, one confirmed joins the guest list, one ignored is
 * gone, and the guest list is asked to refresh after each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingGuestsViewModelTest : GuestListModuleTest() {
    /**
     * Runs before each test, so every test starts with Ana and Luis stored under the string keys
     * "1" and "2", both pending and with one attendance entry keyed "1".
     */
    @Before
    fun seed() {
        for ((id, name) in listOf(1 to "Ana", 2 to "Luis")) {
            backend.collection("guests")["$id"] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("lastName", "Ruiz")
                addProperty("email", "$name@example.com")
                addProperty("pending", true)
                add("attendance", JsonObject().apply { add("1", JsonObject()) })
            }
        }
    }

    @Test
    fun confirmedJoinsTheListAndIgnoredIsGone() {
        var refreshes = 0
        // The lambda given as the Koin parameter is the view model's refresh callback; each call
        // adds one to refreshes.
        val viewModel = GlobalContext.get().get<PendingGuestsContract> { parametersOf({ refreshes++ }) }

        viewModel.loadPendingGuests()
        val pending = await(viewModel) { (it as? GuestListState.PendingGuestsLoaded)?.pendingGuests }
        assertEquals(listOf("Ana", "Luis"), pending.map { it.name })

        // Waiting for the first guest's GuestSelected before ignoring the second keeps it from
        // being replaced in the single view state before it is seen.
        viewModel.confirmGuest(1)
        await(viewModel) { (it as? GuestListState.GuestSelected)?.takeIf { s -> s.guestId == 1 } }
        viewModel.ignoreGuest(2)
        await(viewModel) { (it as? GuestListState.GuestSelected)?.takeIf { s -> s.guestId == 2 } }

        val home = (GlobalContext.get().get<GuestRepository>().getGuestHome().blockingGet() as Success).value
        assertEquals(listOf("Ana"), home.guestList.map { it.name })
        // The ignored guest's key is gone from the backend, and only the confirmed one stays.
        assertEquals(setOf("1"), backend.collection("guests").keys)
        // One refresh for the confirm and one for the ignore.
        assertEquals(2, refreshes)
        assertEquals(setOf(1, 2), viewModel.getProcessedGuestIds())
    }

    /**
     * Polls until pick gives a non-null value from the current Content state; any other state
     * gives pick null. The block returns true only then, so the value kept is the one that ended
     * the wait.
     */
    private fun <T> await(viewModel: PendingGuestsContract, pick: (Any?) -> T?): T {
        var picked: T? = null
        awaitMain {
            picked = pick((viewModel.getViewState().value as? ViewState.Content<*>)?.value)
            picked != null
        }
        return picked!!
    }
}
