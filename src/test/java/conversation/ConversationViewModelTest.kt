package conversation

import android.os.Looper
import com.google.gson.JsonParser
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A conversation's view model, built from the started app's Koin as the checkout module builds it:
 * the thread loads from the backend stand-in, is marked read there, and a message sent from it with
 * an attached file is added on screen and shows in the conversation when it loads again.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationViewModelTest : StandInBackendTest() {

    /**
     * Stops the global Koin context after each test, since starting Koin while it is still running
     * fails.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun sentMessageShowsInTheThread() {
        seedConversation(31)
        val koin = GlobalContext.get()
        // Id 31 matches the seeded conversation; each of the nine koin.get() calls resolves its
        // constructor parameter's type from the graph.
        val viewModel = ConversationViewModel(
            31, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
        )
        val events = mutableListOf<ConversationEvent>()
        // States that are not Content wrapping a ConversationEvent are dropped, so the list holds
        // only events, in the order posted.
        viewModel.getViewState().observeForever { state -> ((state as? ViewState.Content<*>)?.value as? ConversationEvent)?.let(events::add) }

        viewModel.loadConversation()
        assertEquals(listOf("Hello"), await<ConversationEvent.ConversationLoaded>(events).conversation.messages.map { it.body })
        await<ConversationEvent.PendingMessagesChanged>(events)
        assertEquals(0, backend.collection("conversations")["31"]!!.get("unreadMessagesCount").asInt)

        val quote = File.createTempFile("quote", ".pdf").apply { writeText("%PDF-1.4 quote") }
        viewModel.addAttachment(quote)
        // The message is sent only once every added attachment reports ready.
        awaitMain { viewModel.allAttachmentsReady() }
        viewModel.sendMessage(true, "Can we visit on Saturday?", null)
        assertEquals("Can we visit on Saturday?", await<ConversationEvent.MessageAdded>(events).message.body)
        val stored = backend.collection("conversations")["31"]!!.getAsJsonArray("messages").last().asJsonObject
        assertEquals(1, stored.getAsJsonArray("attachments").size())

        // Without clearing, await would return the first ConversationLoaded at once instead of
        // waiting for the reload's.
        events.clear()
        viewModel.loadConversation()
        assertEquals(
            listOf("Hello", "Can we visit on Saturday?"),
            await<ConversationEvent.ConversationLoaded>(events).conversation.messages.map { it.body }
        )
    }

    @Test
    fun hiringBeforeTheConversationLoadsLeavesNoWaitingSpinner() {
        val koin = GlobalContext.get()
        val viewModel = ConversationViewModel(
            32, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()
        )

        viewModel.markAsBooked()
        assertFalse(viewModel.getViewState().value is ViewState.Waiting)
    }

    /**
     * Up to 300 rounds of idling the main looper and sleeping 50 ms, about 15 seconds, returning
     * the latest event of type T; reified T lets filterIsInstance test the type at run time.
     */
    private inline fun <reified T> await(events: List<ConversationEvent>): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            events.filterIsInstance<T>().lastOrNull()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no ${T::class.simpleName} among $events")
    }

    private fun seedConversation(id: Int) {
        // Stored under the id as a string key; the contact id is "3" followed by the id, so 31
        // gives 331.
        backend.collection("conversations")["$id"] = JsonParser.parseString(
            """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": 1700000000, "url": "/mailbox/$id", "type": "0",
                "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                "lead": {"id": $id, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1}]}"""
        ).asJsonObject
    }
}
