package checklist.taskdetail

import android.app.Application
import android.os.Looper
import checklist3.ChecklistState
import com.google.gson.JsonObject
import net.wellavik.launcher.startDependencyInjection
import net.wellavik.libraries.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The task detail's view model, from the started app's Koin, on the backend stand-in: it loads a
 * task's detail, and a note written on it is saved to the task.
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

    private fun <T : Any> await(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived")
    }
}
