package app.checklist.managetask

import android.app.Application
import app.di9.AppModule
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import managetask.result.ManageTaskState
import net.wellavik.launcher.awaitMain
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.checklist.presentation.commons.models.Category
import net.wellavik.planner.multi.checklist.presentation.commons.models.Period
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * A new task saved from the create screen's view model, resolved from the checklist's Koin module,
 * reaches POST checklist/task on the backend stand-in and comes back as the created task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageTaskViewModelTest {

    private lateinit var backend: Backend

    private val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())

    @Before
    fun setUp() {
        backend = Backend.start()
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
        val viewModel = GlobalContext.get().get<ManageTaskViewModel>()
        viewModel.updateTitle("Book the photographer")
        viewModel.updatePeriod(Period(3, "6 months before"))
        viewModel.updateCategory(Category(7, "Photography", "", ""))

        viewModel.save()
        val created = awaitCreated(viewModel)

        assertEquals("Book the photographer", created.item.title)
        val stored = backend.collection("tasks").values.single()
        assertEquals("Book the photographer", stored.get("title").asString)
        assertTrue(stored.has("periodText"))
        assertEquals(7, stored.getAsJsonObject("category").get("id").asInt)
    }

    @Test
    fun anIncompleteTaskIsNotSavedAndShownAsIncomplete() {
        val viewModel = GlobalContext.get().get<ManageTaskViewModel>()
        viewModel.updateTitle("Book the photographer")

        viewModel.save()

        assertEquals(false, ((viewModel.viewState.value as? ViewState.Content<*>)?.value as? ManageTaskState.Validated)?.validated)
        assertTrue(backend.collection("tasks").isEmpty())
    }

    private fun awaitCreated(viewModel: ManageTaskViewModel): ManageTaskState.ItemSelected {
        var created: ManageTaskState.ItemSelected? = null
        awaitMain { created = (viewModel.viewState.value as? ViewState.Content<*>)?.value as? ManageTaskState.ItemSelected; created != null }
        return created!!
    }
}
