package checklist.taskdetail

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.taskdetail.TaskDetailFragment
import checklist3.ChecklistState
import com.google.gson.JsonObject
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.launcher.startDependencyInjection
import net.wellavik.libraries.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The task detail's view model, from the started app's Koin, on the backend stand-in: it loads a
 * task's detail, and a note written on it is saved to the task; the detail screen made again by the
 * system (as when the phone turns) loads the same task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskDetailViewModelTest {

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
    fun loadsATaskAndSavesItsNote() {
        val viewModel = GlobalContext.get().get<TaskDetailViewModel>()
        // The view model works on the task whose id it holds in selectedCount.
        viewModel.selectedCount = 7

        viewModel.saveBudget()
        val detail = await { (viewModel.viewState.value as? ViewState.Content<*>)?.value as? ChecklistState.Detail }
        assertEquals("Book the venue", detail.detail.taskDetail.title)

        viewModel.searchBudget("Call them on Monday")
        await { (viewModel.viewState.value as? ViewState.Content<*>)?.value as? ChecklistState.Empty }
        assertEquals("Call them on Monday", backend.collection("tasks")["7"]!!.get("note").asString)
        assertEquals("Call them on Monday", detail.detail.taskDetail.note)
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

    private fun <T : Any> await(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived")
    }
}
