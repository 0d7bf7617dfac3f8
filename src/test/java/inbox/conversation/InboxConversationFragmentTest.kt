package inbox.conversation

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.attributes2.MenuItemIds
import app.inbox.attachments.MessageAdapter
import app.timeline.items.TextMessageItem
import app.ui.binding.InboxBinding
import com.google.gson.JsonParser
import net.wellavik.launcher.R
import net.wellavik.launcher.startDependencyInjection
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * A conversation thread, on the app's Koin and the backend stand-in: it shows the vendor's message,
 * and a message typed and sent from it is added to the thread and stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InboxConversationFragmentTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        backend.collection("conversations")["41"] = JsonParser.parseString(
            """{"id": 41, "folderId": 1, "archived": false, "read": false, "unreadMessagesCount": 1,
                "body": "Hello", "lastMessageDate": 1700000000, "url": "/mailbox/41", "type": "0",
                "contact": {"id": 341, "name": "Vendor 41", "online": false},
                "lead": {"id": 41, "body": "Hello", "date": 1700000000, "weddingDate": 1750000000},
                "messages": [{"body": "Hello", "date": 1700000000, "read": false, "owner": 1, "attachments": []}]}"""
        ).asJsonObject
        startDependencyInjection(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun showsTheThreadAndSendsAMessage() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = InboxConversationFragment.newInstance(41, null, null, null, null) {}
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = InboxBinding.bind(fragment.requireView())
        val messages = { (binding.conversation.adapter as MessageAdapter).messageItems().filterIsInstance<TextMessageItem>().map { it.message } }

        await { messages().isNotEmpty() }
        assertEquals(listOf("Hello"), messages())

        binding.input.text = "Can we visit on Saturday?"
        // The send button takes taps a second after the clock starts (its listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.input.findViewById<View>(MenuItemIds.composerRightPanel).performClick()
        await { messages().size == 2 }
        assertEquals(listOf("Hello", "Can we visit on Saturday?"), messages())
        val stored = backend.collection("conversations")["41"]!!.getAsJsonArray("messages").last().asJsonObject
        assertEquals("Can we visit on Saturday?", stored.get("body").asString)
    }

    private fun await(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
