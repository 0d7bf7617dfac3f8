package app.picker.search

import net.wellavik.launcher.awaitMain
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.attributes2.MenuItemIds
import com.google.gson.JsonParser
import inbox.home.InboxHomeFragment
import java.time.Duration
import list.model.ListItem
import net.wellavik.launcher.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The search picker as the inbox opens it from its toolbar: a query typed lists the conversations
 * the backend stand-in finds for it; as the guest screens open it, with their own items, it lists
 * the items whose title holds the text typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class PickerDialogTest {

    private class Guest(override val id: Int, override val title: String) : ListItem

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theInboxSearchListsWhatItFinds() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val inbox = InboxHomeFragment.newInstance("1", null, {}, {}, {})
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, inbox).commitNow()
        awaitMain { "Vendor 41" in texts(inbox.requireView()) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        all(inbox.requireView()).filterIsInstance<Toolbar>().first().menu.performIdentifierAction(MenuItemIds.search, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = inbox.childFragmentManager.fragments.filterIsInstance<PickerDialog>().single()
        all(picker.requireView()).filterIsInstance<EditText>().first().setText("vendor 42")

        awaitMain { "Vendor 42" in texts(picker.requireView()) }
        val found = texts(picker.requireView())
        assertTrue("Vendor 42" in found && "Vendor 41" !in found)
    }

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

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** The texts shown, the lists laid out first. */
    private fun texts(view: View): List<String> {
        all(view).filterIsInstance<RecyclerView>().forEach { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        return all(view).filterIsInstance<TextView>().map { it.text.toString() }
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start().pointAppHere()
            for (id in 41..42) {
                backend.collection("conversations")["$id"] = JsonParser.parseString(
                    """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                        "body": "Hello", "lastMessageDate": ${1_700_000_000 + id}, "url": "/mailbox/$id", "type": "0",
                        "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                        "lead": {"id": $id, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                        "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1}]}"""
                ).asJsonObject
            }
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }
    }
}
