package guestlist.movetable

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.guest.data.GuestEventRepository
import com.bravatec.android.lib.base.classes.Success
import guest.GuestListModuleTest
import guest.save.SaveGuestUseCase
import guest.state.MoveTableInput
import java.time.Duration
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The move-to-table dialog (its view model and adapter from the guest list's Koin module) on the
 * backend stand-in: tapping a table with free seats seats the checked guests there and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoveTableDialogTest : GuestListModuleTest() {

    @Test
    fun checkedGuestsAreSeatedAtTheTappedTable() {
        val save = GlobalContext.get().get<SaveGuestUseCase>()
        listOf("Ana", "Luis").forEach {
            save.save(SaveGuestInput(it, -1, false, listOf(SaveGuestInput.Event(1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        }
        val table = (GlobalContext.get().get<GuestEventRepository>().createTable(1, "Table 1", "round", 8, null).blockingGet() as Success).value
        val guests = backend.collection("guests").values.map {
            MoveTableInput.GuestEntry(it.get("id").asInt, null, it.get("name").asString == "Ana")
        }
        // Event 1 and a single table, with size 8 and type ROUND, matching what createTable
        // stored.
        val data = MoveTableInput(1, guests, listOf(GuestTable(table.id, "Table 1", 8, GuestTable.Type.ROUND)))

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var closed = false
        // The lambda runs when the dialog closes, and that is the signal that the move has
        // finished.
        val dialog = MoveTableDialog.newInstance(data) { closed = true }
        dialog.showNow(activity.supportFragmentManager, null)
        // Taps are ignored within a second of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The rows looked at are those the RecyclerView has laid out after showNow and the idle
        // above.
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.loadingListView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.secondaryLabel)?.text == "Table 1" }
            .performClick()
        awaitMain { closed }

        assertEquals(true, closed)
        // Ana, the checked guest, now has Event 1's tableId set to the table. Luis has none, so
        // the null-safe chain gives null for him.
        assertEquals(
            mapOf("Ana" to table.id, "Luis" to null),
            backend.collection("guests").values.associate {
                it.get("name").asString to it.getAsJsonObject("attendance").getAsJsonObject("1")?.get("tableId")?.asInt
            }
        )
    }
}
