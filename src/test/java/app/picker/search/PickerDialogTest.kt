package app.picker.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import guest.save.SaveGuestUseCase
import guestlist.presentation.dialog.GuestListFragmentTest
import java.time.Duration
import net.wellavik.core.domain.guest.domain.entities.guestinfo.GuestInfoEntity
import net.wellavik.core.domain.guest.usecases.saveguest.SaveGuestInput
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The search picker as the guest list's toolbar opens it with the couple's guests: the text typed lists the guests whose name
 * holds it, whatever its case. (As the inbox opens it, searching the conversations: InboxFromMainTest.)
 */
@RunWith(RobolectricTestRunner::class)
class PickerDialogTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun typingListsTheMatchingGuests() {
        val picker = openGuestPicker("Ana", "Bruno", "Mariana")

        picker.findViewById<EditText>(R.id.searchInput).setText("ana")
        awaitMain { picker.findViewById<RecyclerView>(R.id.searchList).adapter?.itemCount == 2 }
    }

    @Test
    fun aPickerMadeWhileOneIsShownLeavesItsResults() {
        val picker = openGuestPicker("Carla", "Diego")
        // The inbox's search picker, made while the guests' one is shown.
        PickerDialog.create(customViewModelInjectionName = "inbox_search", placeholder = "", items = listOf())

        picker.findViewById<EditText>(R.id.searchInput).setText("diego")
        awaitMain { picker.findViewById<RecyclerView>(R.id.searchList).adapter?.itemCount == 1 }
    }

    /** Saves [names] as guests, opens the guest list and its search picker; returns the picker's view. */
    private fun openGuestPicker(vararg names: String): View {
        names.forEach {
            GlobalContext.get().get<SaveGuestUseCase>()
                .save(SaveGuestInput(it, -1, false, listOf(SaveGuestInput.Event(1)), groupId = 1), GuestInfoEntity::class).blockingGet()
        }
        val list = GuestListFragmentTest.openGuestList()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.requireView().find(MaterialToolbar::class.java)!!.menu.performIdentifierAction(R.id.item_move_to, 0)
        return awaitValue { list.childFragmentManager.fragments.filterIsInstance<PickerDialog>().firstOrNull()?.view }
    }
}
