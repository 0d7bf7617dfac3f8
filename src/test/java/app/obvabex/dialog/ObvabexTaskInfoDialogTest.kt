package app.obvabex.dialog

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.binding3.ErrorScreenBinding
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The checklist's postponed-tasks dialog, on the app's Koin and the backend stand-in: it shows the
 * offer with one row per task, and accepting adds the tasks to the checklist and closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ObvabexTaskInfoDialogTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        listOf("Book the photographer", "Order the cake").forEachIndexed { i, title ->
            backend.collection("tasks")["${i + 1}"] = com.google.gson.JsonObject().apply {
                addProperty("id", i + 1)
                addProperty("title", title)
                addProperty("completed", false)
                addProperty("overdue", true)
            }
        }
        startDependencyInjection(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun addsThePostponedTasks() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var closed = false
        val dialog = ObvabexTaskInfoDialog.create { closed = true }
        dialog.showNow(activity.supportFragmentManager, null)
        val binding = ErrorScreenBinding.bind(dialog.requireView())

        awaitMain { binding.title.text.isNotEmpty() }
        assertEquals("Catch up on your checklist", binding.title.text.toString())
        assertEquals("Add tasks", binding.actionButton.text.toString())
        // The title and the message, then one row per offered task.
        assertEquals(4, binding.contentContainer.childCount)

        // Buttons take taps a second after the clock starts (their listener drops quick repeats).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.actionButton.performClick()
        awaitMain { closed }
        assertTrue(closed)
        assertTrue(backend.collection("tasks").values.all { it.get("isPostponed").asBoolean })
    }
}
