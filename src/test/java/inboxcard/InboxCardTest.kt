package inboxcard

import com.google.gson.JsonParser
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The home's inbox card, resolved from the app's Koin (createNetworkModule), shows the stand-in's
 * latest conversations, newest first, with the button to the inbox.
 */
@RunWith(RobolectricTestRunner::class)
class InboxCardTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun cardListsTheLatestConversations() {
        listOf(1, 2).forEach { id ->
            backend.collection("conversations")["$id"] = JsonParser.parseString(
                """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                    "body": "Hello $id", "lastMessageDate": ${1_700_000_000 + id}, "url": "/mailbox/$id", "type": 0,
                    "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                    "messages": [{"body": "Hello $id", "date": 1700000000, "read": false, "owner": 1}]}"""
            ).asJsonObject
        }
        val model = GlobalContext.get().get<InboxCardViewModel>().apply { get() }

        var card = model.events.value?.getContent()
        awaitMain {
            if (card == null) card = model.events.value?.getContent()
            card != null
        }

        assertEquals(listOf("Vendor 2", "Vendor 1"), card!!.conversations!!.map { it.contact?.name })
        assertEquals("http://" + backend.address() + "/tools/inbox", card!!.button?.url)
        backend.collection("conversations").clear()
    }
}
