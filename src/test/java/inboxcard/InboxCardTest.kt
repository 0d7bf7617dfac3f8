/*
 * Two kinds of test are here. One opens the signed-in home through HomeFragmentTest's helpers,
 * finds the inbox card in the HomeScreenAdapter list, checks the order of its rows and taps its
 * button until PlannerDeepNavigationController reports InboxHomeFragment. The others bind one
 * ConversationViewHolder twice on a single ConversationItemView and check that the second bind
 * clears a field the first one set. After each test Koin is stopped and the users and
 * conversations collections are cleared.
 */
package inboxcard

import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.actions2.HomeScreenAdapter
import app.inbox.ConversationViewHolder
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.google.gson.JsonParser
import homescreen.HomeFragmentTest
import homescreen.HomeFragmentTest.Companion.cardOf
import homescreen.HomeFragmentTest.Companion.touch
import inbox.model.AvatarInboxEntity
import inbox.model.ContactEntity
import inbox.model.ConversationEntity
import inbox.home.InboxHomeFragment
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import solnovo.PlannerDeepNavigationController
import ui.view.ConversationItemView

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
        // Clears the seeded conversations and any users, alongside stopping Koin.
        listOf("users", "conversations").forEach { backend.collection(it).clear() }
    }

    @Test
    fun theHomesCardListsTheLatestConversationsAndItsButtonOpensTheInbox() {
        // Conversation 2 gets the later lastMessageDate, so it is expected at adapter position 0.
        listOf(1, 2).forEach { id ->
            backend.collection("conversations")["$id"] = JsonParser.parseString(
                """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                    "body": "Hello $id", "lastMessageDate": ${1_700_000_000 + id}, "type": 0,
                    "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                    "messages": [{"body": "Hello $id", "date": 1700000000, "read": false, "owner": 1}]}"""
            ).asJsonObject
        }
        val home = HomeFragmentTest.openSignedInHome()
        // The home's outer list is the RecyclerView whose adapter is a HomeScreenAdapter.
        val list = home.requireView().find(RecyclerView::class.java) { it.adapter is HomeScreenAdapter }!!
        // Waits until the card's inner list has two child views, that is, until both conversations
        // are bound.
        val card = list.cardOf("inbox") { it.find(RecyclerView::class.java)?.childCount == 2 }
        // The card's rows, newest first.
        val rows = card.find(RecyclerView::class.java)!!
        // For each name, finds the child view holding a TextView with that name and reads its
        // adapter position; [0, 1] means Vendor 2 comes before Vendor 1.
        assertEquals(listOf(0, 1), listOf("Vendor 2", "Vendor 1").map { name -> rows.getChildAdapterPosition(rows.children.first { it.find(TextView::class.java) { text -> text.text == name } != null }) })

        // Its button, touched in the home's window.
        home.requireActivity().touch { list.cardOf("inbox").find(GPButton::class.java) { it.text == "View inbox" }!! }
        // The screen is checked through the navigation controller Koin holds, not through views.
        awaitMain { GlobalContext.get().get<PlannerDeepNavigationController>().currentScreen is InboxHomeFragment }
    }

    @Test
    fun aRowBoundAgainToAConversationWithoutAvatarDropsTheLastOnesInitial() {
        // A single row view is reused for both binds, as a RecyclerView reuses rows.
        val row = ConversationItemView(RuntimeEnvironment.getApplication())
        val conversation = { avatar: AvatarInboxEntity? ->
            ConversationEntity(1, 1, "Hello", 1, 1_700_000_000, 0, false, false, null, null, 0, ContactEntity(3, "Vendor", false, avatar))
        }

        // with makes the holder the receiver, so bind is called on each ConversationEntity within
        // the holder's scope, one entity after the other on the same row.
        with(ConversationViewHolder(row)) {
            conversation(AvatarInboxEntity(null, "#336699", "V")).bind()
            conversation(null).bind()
        }
        // The row's avatar follows its selection box.
        assertEquals("", (row.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun aRowBoundAgainToAConversationWithoutADateDropsTheLastOnesDate() {
        // As in the avatar test, but the date goes from a timestamp to null.
        val row = ConversationItemView(RuntimeEnvironment.getApplication())
        val conversation = { date: Long? ->
            ConversationEntity(1, 1, "Hello", 1, date, 0, false, false, null, null, 0, ContactEntity(3, "Vendor", false, null))
        }

        with(ConversationViewHolder(row)) {
            conversation(1_700_000_000).bind()
            conversation(null).bind()
        }
        // The row's date follows its texts.
        assertEquals("", (row.getChildAt(3) as TextView).text.toString())
    }
}
