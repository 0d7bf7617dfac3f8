/*
 * Runs the task form's view model against a local Backend started fresh for each test. Koin gets
 * one shared HttpClient plus AppModule pointed at that backend's core and tools paths. Each test
 * sets fields through the update calls, calls save, then checks both the view model's state and
 * what the backend's "tasks" collection holds. setUp must start Koin before any view model is
 * resolved, and tearDown's stopKoin lets the next test's startKoin run on a clean global context.
 */
package app.checklist.managetask

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.di9.AppModule
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.google.gson.JsonObject
import managetask.ManageTaskFragment
import managetask.result.ManageTaskState
import net.wellavik.launcher.R
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.commons.models.Banner
import net.wellavik.planner.multi.checklist.presentation.commons.models.Category
import net.wellavik.planner.multi.checklist.presentation.commons.models.Period
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskDetail
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * A new task saved from the create screen's view model, resolved from the checklist's Koin module,
 * reaches POST checklist/task on the backend stand-in and comes back as the created task; a task's edit form made
 * again by the system (as when the phone turns) still saves to that task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageTaskViewModelTest {

    private lateinit var backend: Backend

    /**
     * JUnit builds a new test instance per method, so each test gets its own client, which Koin
     * hands to every HttpClient consumer.
     */
    private val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())

    @Before
    fun setUp() {
        backend = Backend.start()
        // Both module URLs hang off this one address, so requests to either path reach the same
        // backend.
        val base = "http://${backend.address()}"
        startKoin {
            modules(module { single<HttpClient> { httpClient } }, AppModule.createModule("$base/core/", "$base/tools/") { true })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun savesANewTask() {
        // Resolving through GlobalContext gives the view model the dependencies registered in
        // setUp.
        val viewModel = GlobalContext.get().get<ManageTaskViewModel>()
        viewModel.updateTitle("Book the photographer")
        viewModel.updatePeriod(Period(3, "6 months before"))
        viewModel.updateCategory(Category(7, "Photography", "", ""))

        // Title, period and category are all set before saving; the next test shows that a title
        // alone does not pass validation.
        viewModel.save()
        val created = awaitCreated(viewModel)

        assertEquals("Book the photographer", created.item.title)
        // single() throws on zero or several records, so this also proves exactly one task was
        // stored.
        val stored = backend.collection("tasks").values.single()
        assertEquals("Book the photographer", stored.get("title").asString)
        // Only the field's presence is checked, not its text.
        assertTrue(stored.has("periodText"))
        assertEquals(7, stored.getAsJsonObject("category").get("id").asInt)
    }

    @Test
    fun anIncompleteTaskIsNotSavedAndShownAsIncomplete() {
        val viewModel = GlobalContext.get().get<ManageTaskViewModel>()
        viewModel.updateTitle("Book the photographer")

        viewModel.save()

        // The safe casts turn any other state into null, and assertEquals(false, null) fails, so
        // this passes only on Validated with validated false.
        assertEquals(false, ((viewModel.viewState.value as? ViewState.Content<*>)?.value as? ManageTaskState.Validated)?.validated)
        // Checked right after save, without waiting, so it shows that nothing was stored by that
        // point.
        assertTrue(backend.collection("tasks").isEmpty())
    }

    @Test
    fun anEditFormRebuiltByTheSystemStillUpdatesItsTask() {
        // The record is keyed "6" to match the task's id, so an update replaces it instead of
        // adding a second entry.
        backend.collection("tasks")["6"] = JsonObject().apply { addProperty("id", 6); addProperty("title", "Taste the cake") }
        val task = TaskDetail(6, "Taste the cake", "", "", Category(7, "Photography", "", ""), 0, Period(3, "6 months before"), Banner(),
            false, true, false, false, false, TaskDetail.VendorCategoryState.NONE, TaskDetail.BudgetState.NONE, false)
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates and resumes the activity that will host the
        // dialog.
        controller.get().setTheme(R.style.AppTheme)
        // showNow commits synchronously, so the fragment is registered under "form" before
        // recreate.
        ManageTaskFragment.newInstance(task).showNow(controller.setup().get().supportFragmentManager, "form")

        // As turning the phone does: the system makes the form again from its saved state.
        controller.recreate()
        // After recreate, get() returns the new activity, whose manager holds the fragment
        // restored under the same tag.
        val form = controller.get().supportFragmentManager.findFragmentByTag("form") as ManageTaskFragment
        // Scans the fragment's own ViewModelStore for the first ManageTaskViewModel;
        // firstNotNullOf throws if none is there.
        val viewModel = form.viewModelStore.let { store -> store.keys().firstNotNullOf { store[it] as? ManageTaskViewModel } }
        viewModel.updateTitle("Taste the wedding cake")
        viewModel.save()
        // Used only to wait for the save to finish; the returned state is ignored.
        awaitCreated(viewModel)

        assertEquals(listOf("Taste the wedding cake"), backend.collection("tasks").values.map { it.get("title").asString })
    }

    /**
     * The condition stores the current state and returns false for anything but Content holding
     * ItemSelected, such as a loading state, so created is set once it returns true.
     */
    private fun awaitCreated(viewModel: ManageTaskViewModel): ManageTaskState.ItemSelected {
        var created: ManageTaskState.ItemSelected? = null
        awaitMain { created = (viewModel.viewState.value as? ViewState.Content<*>)?.value as? ManageTaskState.ItemSelected; created != null }
        return created!!
    }
}
