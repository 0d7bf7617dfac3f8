/*
 * Builds a ChecklistViewModel by hand: TaskServiceImpl over RemoteTaskDataSource and
 * HttpClientImpl aimed at the backend, wrapped by TaskStatusSourceImpl and MetricsImpl, plus an
 * AppStatusStore. The test searches first and then toggles a task. After each step it polls
 * viewState until the expected ChecklistAction shows up. The toggle is checked in four places: the
 * view model's state, the task object passed in, the app-wide store and the backend record.
 */
package checklist.viewmodel

import android.app.Application
import android.os.Looper
import app.checklist.ChecklistAction
import app.deeplink.DeepLinkTracker
import app.metrics.MetricsImpl
import app.status.AppStatusStore
import app.task.data.TaskServiceImpl
import app.taskstatus.TaskStatusSourceImpl
import app.tracking.tabs.TrackingTabState
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.google.gson.JsonObject
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.commons.models.Banner
import net.wellavik.planner.multi.checklist.presentation.commons.models.Category
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.task.data.RemoteTaskDataSource
import stubs.backend.Backend

/**
 * The task search's view model: a search lists the matching tasks, and checking an open task
 * completes it on the backend stand-in and tells the rest of the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchTasksViewModelTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        // Koin is started with a single DeepLinkTracker binding. tearDown's stopKoin clears it, so
        // the next test can start Koin again.
        startKoin { modules(module { single<DeepLinkTracker> { TrackingTabState() } }) }
        // Only task 2 exists on the backend. The test toggles that one, and task 3 stays local to
        // the list given to the view model.
        backend.collection("tasks")["2"] = JsonObject().apply {
            addProperty("id", 2)
            addProperty("title", "Choose the venue")
            addProperty("completed", false)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun searchesAndCompletesATask() {
        val base = "http://${backend.address()}"
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        // The core and tools base URLs both point at the same backend under different paths.
        val repository = TaskServiceImpl(RemoteTaskDataSource(httpClient, "$base/core/", "$base/tools/") { true })
        val events = AppStatusStore()
        val tasks = listOf(task(2, "Choose the venue"), task(3, "Send the invitations"))
        // The view model receives the task list itself; the later check on tasks[0].isCompleted
        // shows that toggling changes these same objects.
        val viewModel = ChecklistViewModel(tasks, TaskStatusSourceImpl(repository), MetricsImpl(repository), events)

        // The upper-case "VENUE" still finds "Choose the venue", and the assertion requires that
        // only id 2 matches.
        viewModel.search("VENUE")
        val found = await { (viewModel.viewState.value as? ViewState.Content<*>)?.value as? ChecklistAction.TasksLoaded }
        assertEquals(listOf(2), found.tasks.map { it.taskId })

        viewModel.toggleTask(2)
        // The completed toggle arrives as a VendorStatusUpdated action, so the wait targets that
        // type rather than TasksLoaded.
        val updated = await { (viewModel.viewState.value as? ViewState.Content<*>)?.value as? ChecklistAction.VendorStatusUpdated }
        assertTrue(updated.completed)
        assertTrue(tasks[0].isCompleted)
        assertTrue(viewModel.isUpdated)
        // The AppStatusStore handed to the view model must have received a completed event with
        // content true.
        assertEquals(true, events.taskCompleted().value?.getContent())
        assertEquals(true, backend.collection("tasks")["2"]!!.get("completed").asBoolean)
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, roughly 15 seconds. Each round idles the main
     * looper so posted LiveData values land, and an AssertionError is thrown if nothing arrives.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing arrived")
    }

    /**
     * Builds a TaskItem with empty or zero fields; only id, title and the false completion flag
     * matter to these checks.
     */
    private fun task(id: Int, title: String) = TaskItem(
        taskId = id,
        title = title,
        category = Category(0, "", "", ""),
        isUserDefined = false,
        date = 0,
        isOverdue = false,
        isEssential = false,
        banner = Banner(),
        isCompleted = false,
        isPostponed = false,
        showVendorSelector = false
    )
}
