package app.checklist4

import android.app.Application
import app.deeplink.DeepLinkTracker
import app.metrics.MetricsImpl
import app.status.AppStatusStore
import app.task.data.TaskServiceImpl
import app.task.usecase3.TaskDeleterImpl
import app.taskstatus.TaskStatus
import app.taskstatus.TaskStatusSourceImpl
import app.tracking.tabs.TrackingTabState
import app.usecase.TaskListUseCase
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.bravatec.android.lib.preferences.providers.PreferencesProviderImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.google.gson.JsonObject
import java.io.Serializable
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remote.task.data.RemoteTaskDataSource
import stubs.backend.Backend

/**
 * The checklist screen's view model reads checklist/home from the backend stand-in and shows the
 * to-do tasks grouped by period, with the header counting all of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChecklistViewModelTest {

    private lateinit var backend: Backend

    private val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())

    /**
     * Collects every script handed to trackInWebView, in call order.
     */
    private val tracked = mutableListOf<String>()

    /**
     * Every member is a no-op except trackInWebView, which appends to tracked.
     */
    private val analyticsUtils = object : AnalyticsUtils {
        override val trackingWebViewUserAgent: String = ""
        override fun loadTrackingWebView(
            url: String,
            headers: Map<String, String>,
            userAgent: String?,
            onLoaded: (() -> Unit)?
        ) = Unit
        override fun reloadTrackingWebView() = Unit
        override fun track(event: String, parameters: Map<String, Serializable>?) = Unit
        override fun trackInWebView(javascript: String, callback: ((String) -> Unit)?) {
            tracked += javascript
        }
    }

    @Before
    fun setUp() {
        backend = Backend.start()
        // Only DeepLinkTracker is registered here; every other dependency goes straight to the
        // constructor in checklistViewModel.
        startKoin { modules(module { single<DeepLinkTracker> { TrackingTabState() } }) }
        val tasks = backend.collection("tasks")
        tasks["1"] = task(1, "Set the budget", true, "12 months before")
        tasks["2"] = task(2, "Choose the venue", false, "12 months before")
        tasks["3"] = task(3, "Send the invitations", false, "6 months before")
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun showsTheToDoTasksGroupedByPeriod() {
        val viewModel = checklistViewModel()

        viewModel.getAllTasks(TaskStatus.TODO)
        val state = awaitGroups(viewModel)

        // Task 1 is dropped as completed, leaving task 2 under "12 months before" and task 3 under
        // "6 months before", in that order.
        assertEquals(listOf("12 months before", "6 months before"), state.groups.map { it.taskGroup.title })
        assertEquals(listOf(listOf(2), listOf(3)), state.groups.map { group -> group.taskGroup.items.map { it.taskId } })
        // The header counts every seeded task, including those filtered out: 3 in total, 1 of them
        // completed.
        assertEquals(3, viewModel.header.value?.totalTasks)
        assertEquals(1, viewModel.header.value?.completedTasks)
    }

    @Test
    fun showsATaskWhoseAccommodationBannerHasNoSubtitle() {
        // The key "2" was set in setUp, so !! holds; the banner's accommodation object carries a
        // title but no subtitle.
        backend.collection("tasks")["2"]!!.add("banner", JsonObject().apply {
            add("accommodation", JsonObject().apply { addProperty("title", "Book your guests' hotel") })
        })
        val viewModel = checklistViewModel()

        viewModel.getAllTasks(TaskStatus.TODO)

        // The groups must match the first test, so a banner without a subtitle neither drops task
        // 2 nor stops the list from loading.
        assertEquals(listOf(listOf(2), listOf(3)), awaitGroups(viewModel).groups.map { group -> group.taskGroup.items.map { it.taskId } })
    }

    private fun checklistViewModel(): ChecklistViewModel {
        val base = "http://${backend.address()}"
        // One repository backs the use case, status source, metrics and deleter, so they all read
        // the same backend.
        val repository = TaskServiceImpl(RemoteTaskDataSource(httpClient, "$base/core/", "$base/tools/") { true })
        // PreferencesProviderImpl gets the Robolectric application as its context.
        val context = RuntimeEnvironment.getApplication()
        return ChecklistViewModel(
            TaskListUseCase(repository),
            TaskStatusSourceImpl(repository),
            MetricsImpl(repository),
            TaskDeleterImpl(repository),
            analyticsUtils,
            PreferencesProviderImpl(context),
            AppStatusStore()
        )
    }

    /**
     * Same wait as in the form test: the condition is false until the state is Content holding
     * GroupsFiltered.
     */
    private fun awaitGroups(viewModel: ChecklistViewModel): TasksState.GroupsFiltered {
        var groups: TasksState.GroupsFiltered? = null
        awaitMain { groups = (viewModel.viewState.value as? ViewState.Content<*>)?.value as? TasksState.GroupsFiltered; groups != null }
        return groups!!
    }

    /**
     * Each seeded task has category id 0 with empty text, so only completion and period tell the
     * tasks apart in grouping.
     */
    private fun task(id: Int, title: String, completed: Boolean, period: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        addProperty("completed", completed)
        addProperty("periodText", period)
        add("category", JsonObject().apply { addProperty("id", 0); addProperty("text", "") })
    }
}
