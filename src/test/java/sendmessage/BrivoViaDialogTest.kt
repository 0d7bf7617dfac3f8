package sendmessage

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SendMessageBinding
import com.google.gson.JsonParser
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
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
 * The inbox's send dialog, on the app's Koin and the backend stand-in: it lists the user's friends
 * and picking one hands back that friend's conversation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrivoViaDialogTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        backend.collection("friends")["5"] = JsonParser.parseString(
            """{"id": 5, "name": "Laura", "conversationUrl": "/mailbox/55", "avatar": {"colorHex": "#C7C9C0", "initial": "L"}}"""
        ).asJsonObject
        startDependencyInjection(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun picksAFriendToWriteTo() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var picked: String? = null
        val dialog = BrivoViaDialog.newInstance { picked = it }
        dialog.showNow(activity.supportFragmentManager, null)
        val list = SendMessageBinding.bind(dialog.requireView()).recyclerView

        awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter?.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Rows take taps a second after the clock starts (their listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/mailbox/55", picked)
    }
}
