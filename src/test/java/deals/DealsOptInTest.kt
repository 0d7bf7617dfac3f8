package deals

import android.app.Application
import app.deals2.DealsFetcher
import app.di15.createAppModule
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.http_client.client.HttpClient
import com.google.gson.JsonObject
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import deals.usecase.DealsUseCase
import net.wellavik.core.core_domain_deal.domain.entities.DealsResponseEntity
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
 * The deals on offer come from GET tools/main/deals through the deals module (app/di15); a deal
 * the user opts in to (POST tools/main/deals/optIn) is taken and no longer offered, and opting in
 * to nothing is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DealsOptInTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        // Any definition that asks Koin for HttpClient gets this one instance.
        startKoin {
            modules(module { single<HttpClient> { httpClient } }, createAppModule("http://${backend.address()}/core/") { true })
        }
    }

    @After
    fun tearDown() {
        // Koin is stopped before the backend closes so the next setUp can call startKoin again.
        stopKoin()
        backend.close()
    }

    @Test
    fun anOptedInDealIsTakenAndNoLongerOffered() {
        // Seeds deals 1 to 3, keyed by their id as a string and titled "Deal 1" to "Deal 3".
        for (id in 1..3) {
            backend.collection("deals")["$id"] = JsonObject().apply { addProperty("id", id); addProperty("title", "Deal $id") }
        }
        val fetcher = GlobalContext.get().get<DealsFetcher>()
        // blockingGet waits for the result; a Failure here fails the test through the cast to
        // Success.
        val offered = (fetcher.fetch(DealsResponseEntity::class).blockingGet() as Success).value
        assertEquals(listOf(1, 2, 3), offered.deals.map { it.dealId })

        val optIn = GlobalContext.get().get<DealsUseCase>()
        assertTrue(optIn.fetchDeals(2).blockingGet() is Success)
        // With no deal id the call yields Failure.
        assertTrue(optIn.fetchDeals().blockingGet() is Failure)

        val left = (fetcher.fetch(DealsResponseEntity::class).blockingGet() as Success).value
        assertEquals(listOf(1, 3), left.deals.map { it.dealId })
        // Deal 2 stays stored, flagged optedIn, though it is no longer offered.
        assertTrue(backend.collection("deals")["2"]!!.get("optedIn").asBoolean)
    }
}
