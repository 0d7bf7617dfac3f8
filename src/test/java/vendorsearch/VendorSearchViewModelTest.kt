package vendorsearch

import android.app.Application
import android.os.Looper
import app.di12.createAppModule
import app.settings.di.module as vendorSearchModule
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import com.google.gson.JsonObject
import net.wellavik.planner.features.vendor_search.models.VendorSearchCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import vendorsearch.viewmodel.VendorSearchViewModel

/**
 * My vendors: typing a name searches the vendors of the category (GET tools/main/vendors/search on
 * the stand-in); the vendor picked, marked as hired, is added to the user's vendors of that
 * category (POST tools/main/vendors/add).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VendorSearchViewModelTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start()
        val base = "http://${backend.address()}"
        val httpClient = HttpClientImpl(null, CustomHeadersInterceptor(), ResponseListenerInterceptor())
        startKoin {
            modules(
                module { single<HttpClient> { httpClient } },
                createAppModule("$base/core/", "$base/tools/", lazy { "$base/core/v8/" }) { true },
                vendorSearchModule
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.close()
    }

    @Test
    fun aVendorFoundByNameIsAddedAsHired() {
        backend.collection("myVendors")["2"] = JsonObject().apply {
            addProperty("categoryId", 2)
            addProperty("categoryDescription", "Photographers")
        }
        val viewModel = GlobalContext.get().get<VendorSearchViewModel> { parametersOf(false) }
        viewModel.vendorSearchCategory = VendorSearchCategory(2, "Photographers")
        var added: String? = null
        viewModel.setOnVendorAddedListener { added = it }

        // The view model subscribes to its query on the io scheduler: type once it listens.
        await { viewModel.getQuerySubject().hasObservers() }
        viewModel.getQuerySubject().onNext("lumen")
        await { viewModel.vendorItems.value != null }
        val found = viewModel.vendorItems.value!!
        assertEquals("Lumen Photo", found.first().name)

        viewModel.selectVendor(found.first())
        viewModel.toggleHired()
        viewModel.addSelectedVendor()
        await { added != null }

        assertEquals("/vendors/2", added)
        val mine = backend.collection("myVendors")["2"]!!
        assertEquals("Lumen Photo", mine.get("vendorName").asString)
        assertTrue(mine.get("reserved").asBoolean)
    }

    private fun await(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
