/*
 * Runs the city search view model against a Backend served from this process, using a real
 * HttpClient, and reads its results by polling its LiveData. setUp starts the Backend and a Koin
 * graph whose API base URL points at that Backend. The view model is then reached only through
 * GlobalContext, so setUp must run first. The test searches, waits for a Content state and checks
 * it. tearDown stops Koin before closing the Backend, so no Koin context is left running when the
 * next test calls startKoin.
 */
package app.city.search

import android.app.Application
import android.os.Looper
import app.di.koin.KoinModules
import app.di.network.createApiModule
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.features.city_search.models.City
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/**
 * The city search, as its dialog resolves it for a country, lists the country's cities whose name
 * starts with what was typed (GET cities/search on the stand-in); an empty query lists nothing
 * without asking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CitySearchViewModelTest {

    /**
     * Each test gets its own Backend, started in setUp and closed in tearDown.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        // Built once and bound below as a single, so Koin hands out this same instance wherever an
        // HttpClient is asked for.
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        // The API module's base URL combines the Backend's address with the core/ path, so
        // requests made through it reach this process's Backend.
        startKoin {
            modules(
                module { single<HttpClient> { httpClient } },
                createApiModule("http://${backend.address()}/core/") { true },
                KoinModules.module
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun searchesTheCountrysCitiesByName() {
        // The "1" given through parametersOf is the country the search is resolved for.
        val viewModel = GlobalContext.get().get<CitySearchContract> { parametersOf("1") }

        viewModel.search("ma")
        val found = awaitCities(viewModel)
        // "ma" matches two cities, which must arrive in this order; found[1] is Malaga, whose
        // region is checked next.
        assertEquals(listOf("Madrid", "Malaga"), found.map { it.desc })
        assertEquals("Andalucia", found[1].regionDesc)

        viewModel.search("")
        assertEquals(emptyList<City>(), awaitCities(viewModel))
    }

    @Suppress("UNCHECKED_CAST")
    private fun awaitCities(viewModel: CitySearchContract): List<City> {
        // 300 rounds of up to 50 ms sleep give roughly 15 seconds. Each round first idles the main
        // looper so that posted LiveData updates are applied before the state is read.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            (viewModel.getViewState().value as? ViewState.Content<*>)?.let { return it.value as List<City> }
            Thread.sleep(50)
        }
        // The last state is put in the message so a timeout shows where the view model stopped.
        throw AssertionError("no cities, last state ${viewModel.getViewState().value}")
    }
}
