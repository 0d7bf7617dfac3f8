package inbox

import android.os.Looper
import app.inbox.state2.InboxIntent
import com.google.gson.JsonParser
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.libraries.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The inbox list's view model, built from the started app's Koin as the checkout module builds it,
 * loads the conversations of the backend stand-in, and archiving the selected one moves it out of
 * the inbox.
 */
@RunWith(RobolectricTestRunner::class)
class InboxHomeViewModelTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun loadsConversationsAndArchivesTheSelectedOne() {
        // The ids set lastMessageDate to 1_700_000_021 and 1_700_000_022, so newest-first order
        // gives [22, 21].
        seedConversation(21)
        seedConversation(22)
        val koin = GlobalContext.get()
        // Each koin.get() resolves by the inferred type of its constructor parameter.
        val viewModel = InboxHomeViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())

        viewModel.getConversations()
        val loaded = await<InboxIntent.InboxLoaded>(viewModel)
        assertEquals(listOf(22, 21), loaded.inbox.conversations.map { it.id })

        // The first loaded conversation is 22, so archiving the selection must report id 22 and
        // flag that backend document as archived.
        viewModel.openConversation(loaded.inbox.conversations.first())
        viewModel.archiveSelected()
        assertEquals(listOf(22), await<InboxIntent.ArchiveIntent>(viewModel).idList)
        assertTrue(backend.collection("conversations")["22"]!!.get("archived").asBoolean)

        // A second load must omit 22 now that it is archived.
        viewModel.getConversations()
        assertEquals(listOf(21), await<InboxIntent.InboxLoaded>(viewModel).inbox.conversations.map { it.id })
    }

    @Test
    fun openingTheArchivedFolderLoadsItsConversations() {
        seedConversation(21)
        seedConversation(22)
        // Only conversation 22 is archived and moved to folder 8, so opening folder 8 should list
        // just that one.
        backend.collection("conversations")["22"]!!.apply { addProperty("archived", true); addProperty("folderId", 8) }
        val koin = GlobalContext.get()
        val viewModel = InboxHomeViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())

        viewModel.openFolder(8, "Archived")
        viewModel.getConversations()
        assertEquals(listOf(22), await<InboxIntent.InboxLoaded>(viewModel).inbox.conversations.map { it.id })
    }

    /**
     * Polls up to 300 times, about 15 seconds in all. Each round drains the main looper, then
     * returns once the state is ViewState.Content holding a T; the reified T is what makes that
     * cast possible.
     */
    private inline fun <reified T> await(viewModel: InboxHomeViewModel): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            ((viewModel.getResults().value as? ViewState.Content<*>)?.value as? T)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no ${T::class.simpleName}, last state ${viewModel.getResults().value}")
    }

    private fun seedConversation(id: Int) {
        // Stores each conversation under its id as a string key, with contact id "3" followed by
        // the id (321 for 21) and "type" as a string.
        backend.collection("conversations")["$id"] = JsonParser.parseString(
            """{"id": $id, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": ${1_700_000_000 + id}, "url": "/mailbox/$id", "type": "0",
                "contact": {"id": 3$id, "name": "Vendor $id", "online": false},
                "lead": {"id": $id, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1}]}"""
        ).asJsonObject
    }
}
