package app.checklist.accessibility

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.host.ChecklistHost
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The checklist tab, on the app's Koin and the backend stand-in: it lists the tasks still to do.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChecklistFragmentTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        startDependencyInjection(RuntimeEnvironment.getApplication())
        val tasks = backend.collection("tasks")
        tasks["1"] = task(1, "Set the budget", true)
        tasks["2"] = task(2, "Choose the venue", false)
        tasks["3"] = task(3, "Send the invitations", false)
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun listsTheTasksToDo() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val host = object : ChecklistHost {
            override fun hasFlag() = false
        }
        val fragment = ChecklistFragment.newInstance(host, null, true, null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val wanted = setOf("Choose the venue", "Send the invitations")
        var shown = emptySet<String>()
        awaitMain {
            shown = texts(fragment.requireView()).filter { it in wanted || it == "Set the budget" }.toSet()
            shown.containsAll(wanted)
        }
        assertEquals(wanted, shown)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun task(id: Int, title: String, completed: Boolean) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        addProperty("completed", completed)
        addProperty("periodText", "12 months before")
        add("category", JsonObject().apply { addProperty("id", 0); addProperty("text", "") })
    }
}
