package inboxcard

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.actions2.HomeScreenAdapter
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.google.gson.JsonParser
import homescreen.HomeFragmentTest
import inbox.home.InboxHomeFragment
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.awaitValue
import net.wellavik.launcher.find
import net.wellavik.launcher.rowWith
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import solnovo.PlannerSolnoVoController

/**
 * The home's inbox card, on the signed-in home (the stand-in lists it once the couple has conversations): it shows
 * the latest conversations, newest first, and its button opens the inbox's link (/inbox/folders), which the link
 * handlers route to the native inbox home.
 */
@RunWith(RobolectricTestRunner::class)
class InboxCardTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() {
        stopKoin()
        listOf("users", "conversations").forEach { backend.collection(it).clear() }
    }

    @Test
    fun theHomesCardListsTheLatestConversationsAndItsButtonOpensTheInbox() {
        listOf(1, 2).forEach { id ->
            backend.collection("conversations")["$id"] = JsonParser.parseString(
                """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                    "body": "Hello $id", "lastMessageDate": ${1_700_000_000 + id}, "type": 0,
                    "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                    "messages": [{"body": "Hello $id", "date": 1700000000, "read": false, "owner": 1}]}"""
            ).asJsonObject
        }
        val home = HomeFragmentTest.openSignedInHome()
        val list = home.requireView().find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
        val card = awaitValue { list.rowWith("View inbox")?.takeIf { it.find(RecyclerView::class.java)?.adapter?.itemCount == 2 } }
        // The card's rows, newest first.
        val rows = card.find(RecyclerView::class.java)!!
        assertEquals(listOf(0, 1), listOf("Vendor 2", "Vendor 1").map { rows.getChildAdapterPosition(rows.rowWith(it)!!) })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        card.find(GPButton::class.java) { it.text == "View inbox" }!!.getChildAt(0).performClick()
        awaitMain { GlobalContext.get().get<PlannerSolnoVoController>().currentScreen is InboxHomeFragment }
    }
}
