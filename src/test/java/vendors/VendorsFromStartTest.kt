package vendors

import app.deals2.DealsFetcher
import com.bravatec.android.lib.base.classes.Success
import com.google.gson.JsonObject
import consent.usecase.VendorConsentUseCase
import deals.usecase.DealsUseCase
import favourites.FavouritesFetcher
import net.wellavik.core.core_domain_deal.domain.entities.DealsResponseEntity
import net.wellavik.launcher.MainApplication
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.presentation.screens.providers.favorites.model.FavouriteGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Started as the program starts (the manifest's application, its hosts pointed at the backend
 * stand-in), the app's Koin serves the vendor directory and the deals on those hosts: a vendor
 * saved as favourite is listed among the favourites, and a deal opted in to is no longer offered.
 */
@RunWith(RobolectricTestRunner::class)
class VendorsFromStartTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun favouritesAndDealsAreServedFromTheAppsHosts() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val koin = GlobalContext.get()

        assertTrue(koin.get<VendorConsentUseCase>().setVendorConsent("101", "/vendors/101", "1", null).blockingGet() is Success)
        val favourites = (koin.get<FavouritesFetcher>().fetch(FavouriteGroup::class).blockingGet() as Success).value
        assertEquals(listOf("Villa Aurora"), favourites.items?.map { it.title })

        for (id in 1..3) {
            backend.collection("deals")["$id"] = JsonObject().apply { addProperty("id", id); addProperty("title", "Deal $id") }
        }
        assertTrue(koin.get<DealsUseCase>().fetchDeals(1).blockingGet() is Success)
        val deals = (koin.get<DealsFetcher>().fetch(DealsResponseEntity::class).blockingGet() as Success).value
        assertEquals(listOf(2, 3), deals.deals.map { it.dealId })
    }
}
