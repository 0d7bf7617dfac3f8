/*
 * Seeds two pending guests on the backend, opens the guest list and touches its "answered" row to
 * open PendingGuestsDialogFragment, then confirms all of them at once. Each step waits with
 * awaitValue or awaitMain for the previous one to settle, because screens and loads arrive
 * asynchronously. The test passes when both names are rows of the list and neither backend record
 * is still pending. Koin is stopped after each test so the next one can start it again.
 */
package app.solvilia.ui

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerScreenBinding
import com.google.gson.JsonObject
import guestlist.presentation.dialog.GuestListFragmentTest
import guestlist.presentation.dialog.GuestListFragmentTest.Companion.shownRow
import guestlist.presentation.dialog.GuestListFragmentTest.Companion.touch
import java.time.Duration
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.rowWith
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The pending guests (those who answered on the website), opened from the guest list's banner: confirming all adds them to
 * the list. (One confirmed, one ignored: GuestListFragmentTest.)
 */
@RunWith(RobolectricTestRunner::class)
class PendingGuestsDialogFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun confirmingAllAddsThePendingGuests() {
        // Both guests carry pending true and one attendance entry keyed "1". The dialog's wait
        // below for exactly 2 rows depends on both of them being pending.
        for ((id, name) in listOf(91 to "Lola", 92 to "Luis")) {
            backend.collection("guests")["$id"] = JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("pending", true)
                add("attendance", JsonObject().apply { add("1", JsonObject()) })
            }
        }
        val list = GuestListFragmentTest.openGuestList()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.refreshList)
        // The touch goes through the activity's dispatchTouchEvent, so it travels the real view
        // hierarchy to the banner row rather than calling the row's click handler directly.
        touch(rows.shownRow("answered"), list.requireActivity()::dispatchTouchEvent)
        val dialog = awaitValue { list.childFragmentManager.fragments.filterIsInstance<PendingGuestsDialogFragment>().firstOrNull() }
        // The wait ends only when the adapter holds both guests, so the button is not touched
        // before the pending list has loaded.
        val pending = awaitValue { dialog.view?.let(RecyclerScreenBinding::bind)?.takeIf { it.recyclerView.adapter?.itemCount == 2 } }

        // The button under the rows.
        touch(pending.button, dialog.requireDialog()::dispatchTouchEvent)
        // Each poll advances the main looper by 100 ms, so delayed posts after the confirmation
        // can run before the list is checked for both names.
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); rows.rowWith("Lola") != null && rows.rowWith("Luis") != null }
        // The !! throws if either record has been removed, so a guest that was deleted instead of
        // confirmed also fails the test.
        assertFalse(listOf("91", "92").any { backend.collection("guests")[it]!!.get("pending").asBoolean })
    }
}
