package inbox

import com.google.gson.JsonParser
import getconversation.OrderError
import net.wellavik.core.core_domain_messages.domain.entities.ConversationEntity
import net.wellavik.core.core_domain_messages.domain.entities.InboxEntity
import net.wellavik.core.core_domain_messages.usecases.conversationsstate.ChangeConversationStateInput
import net.wellavik.core.core_domain_messages.usecases.sendmessage.SendMessageInput
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import conversations2.ConversationStateRepository
import net.wellavik.launcher.StandInBackendTest
import orders.OrderStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import tools.GetInboxUseCase
import tracker.TrackerStore

/**
 * The inbox's use cases, as the started app's Koin holds them, against the mailbox of the backend
 * stand-in: a sent message shows in its conversation, a deleted conversation leaves the inbox.
 */
@RunWith(RobolectricTestRunner::class)
class MailboxStandInTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun sentMessageShowsInItsConversation() {
        seedConversation(7)
        // The message goes to conversation 7 with an empty attachment list and null for the last
        // argument.
        val sent = GlobalContext.get().get<TrackerStore>()
            .sendMessage(SendMessageInput(7, "Is the 12th of June free?", emptyList(), null), ConversationEntity.Message::class)
            .blockingGet()
        assertTrue(sent is Success)

        val conversation = GlobalContext.get().get<OrderStore>().getConversation(7, ConversationEntity::class).blockingGet()
        val messages = (conversation as Success).value.messages
        assertEquals("Is the 12th of June free?", messages.last().body)
        // The seed holds one message, so after the send there are 2, and the sent text is last.
        assertEquals(2, messages.size)
    }

    @Test
    fun deletedConversationIsGone() {
        seedConversation(8)
        seedConversation(9)
        // Only conversation 8 gets a state change, so 9 is expected to remain.
        val deleted = GlobalContext.get().get<ConversationStateRepository>()
            .changeStates(listOf(ChangeConversationStateInput(8, 1)))
            .blockingGet()
        assertTrue(deleted is Success)

        val inbox = GlobalContext.get().get<GetInboxUseCase>().getInbox(1, null, null, InboxEntity::class).blockingGet()
        // Here the inbox ids are compared as strings, unlike the integer ids read in the view
        // model test.
        assertEquals(listOf("9"), (inbox as Success).value.conversations.map { it.id })
        val gone = GlobalContext.get().get<OrderStore>().getConversation(8, ConversationEntity::class).blockingGet()
        // Loading the removed conversation must fail with a ThrowableError rather than return
        // stale data.
        assertTrue((gone as Failure).error is OrderError.ThrowableError)
    }

    private fun seedConversation(id: Int) {
        // This seed differs from the view model test's: "type" is numeric and a "vendor" object is
        // included.
        val conversation = JsonParser.parseString(
            """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": ${1_700_000_000 + id}, "url": "/mailbox/$id", "type": 1,
                "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                "lead": {"id": $id, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "vendor": {"id": 3$id, "name": "Vendor $id", "reviewRating": 4.5, "reviewCount": 2, "online": false, "status": 0, "imageUrl": ""},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1}]}"""
        ).asJsonObject
        // The key is the id as a string, the same key lookups elsewhere use.
        backend.collection("conversations")["$id"] = conversation
    }
}
