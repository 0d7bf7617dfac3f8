package inbox.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import net.wellavik.launcher.R
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.view.ConversationItemView

/**
 * The inbox home, created as the main screen creates it, lists the conversations the backend
 * stand-in serves, newest first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class InboxHomeFragmentTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun listsTheConversationsOfTheBackend() {
        seedConversation(31)
        seedConversation(32)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = InboxHomeFragment.newInstance("1", null, {}, {}, {})
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        var names = emptyList<String>()
        awaitMain {
            names = rows(fragment.requireView()).map { row -> (row.getChildAt(2) as ViewGroup).getChildAt(0).let { (it as TextView).text.toString() } }
            names.size == 2
        }
        assertEquals(listOf("Vendor 32", "Vendor 31"), names)
    }

    private fun rows(view: View): List<ConversationItemView> = when (view) {
        is ConversationItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun seedConversation(id: Int) {
        backend.collection("conversations")["$id"] = JsonParser.parseString(
            """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": ${1_700_000_000 + id}, "url": "/mailbox/$id", "type": "0",
                "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                "lead": {"id": $id, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1}]}"""
        ).asJsonObject
    }
}
