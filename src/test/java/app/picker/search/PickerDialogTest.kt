package app.picker.search

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import list.model.ListItem
import net.wellavik.launcher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The search picker the guest screens open (a related guest, as the event detail asks for one),
 * under the app's Koin graph: its own search view model and default list show the items whose
 * title holds the text typed.
 */
@RunWith(RobolectricTestRunner::class)
class PickerDialogTest {

    private class Guest(override val id: Int, override val title: String) : ListItem

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun typingListsTheMatchingItems() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = PickerDialog.create(placeholder = "Guest", items = listOf(Guest(1, "Ana"), Guest(2, "Bruno"), Guest(3, "Mariana")))
        dialog.showNow(activity.supportFragmentManager, null)

        dialog.requireView().findViewById<EditText>(R.id.searchInput).setText("ana")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.searchList).adapter!!.itemCount)
    }
}
