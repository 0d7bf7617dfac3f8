package app.taskdetail

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import org.junit.After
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
 * A task's detail, on the app's Koin and the backend stand-in: made again by the system (as when the
 * phone turns), it loads the same task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskDetailFragmentTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start().pointAppHere()
        backend.collection("tasks")["7"] = JsonObject().apply {
            addProperty("id", 7)
            addProperty("title", "Book the venue")
            addProperty("completed", false)
            add("period", JsonObject().apply { addProperty("id", 1); addProperty("text", "12 months before") })
            add("category", JsonObject().apply { addProperty("id", 1); addProperty("text", "Venue") })
        }
        startDependencyInjection(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun aDetailRebuiltByTheSystemLoadsTheSameTask() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java)
        first.get().setTheme(R.style.AppTheme)
        first.setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TaskDetailFragment.newInstance(7, null), "detail").commitNow()

        // As when the process is restored: a new screen from the saved state alone (no view model kept).
        val saved = Bundle()
        first.pause().stop().saveInstanceState(saved).destroy()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        controller.setup(saved)
        shadowOf(Looper.getMainLooper()).idle()
        val detail = controller.get().supportFragmentManager.findFragmentByTag("detail")!!
        awaitMain { detail.requireView().findViewById<TextView>(R.id.title).text.toString() == "Book the venue" }
    }
}
