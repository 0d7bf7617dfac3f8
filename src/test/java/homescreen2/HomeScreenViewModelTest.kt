package homescreen2

import app.homescreen.CardState
import com.google.gson.JsonObject
import events.SharedEvents
import homescreen.HomeFragment
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import solnovo.PlannerDeepNavigationController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The home view model, from the app's Koin, loads the main call from the stand-in as it is built: a
 * visitor gets the anonymous header, the cards the stand-in lists with the vendors card preloaded,
 * and the planner's first steps asked for.

 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenViewModelTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aVisitorSeesTheStandInCards() {
        backend.collection("myVendors")["3"] = JsonObject().apply {
            addProperty("categoryId", "3")
            addProperty("categoryDescription", "Photographers")
            addProperty("vendorName", "Lumen Studio")
        }
        val koin = GlobalContext.get()
        // The home tab as the main screen fills it (MainActivity.showTabs): the home screen is its root.
        koin.get<PlannerDeepNavigationController>().addMainTab(0, HomeFragment())

        val viewModel = koin.get<HomeScreenViewModel>()
        awaitMain { viewModel.getPreloadedCards().value != null }

        val (sections, cards) = viewModel.getPreloadedCards().value!!
        assertEquals(listOf("vendorsManager", "guestList", "budget", "deals", "website", "registry", "garviTo", "shop", "norneVik"), sections)
        assertEquals(1, cards?.vendorsManager?.bookedVendorCount)
        assertTrue(viewModel.state.showAnonymousHeader.value!!)
        assertTrue(viewModel.state.screenState.value!!.getContent() is CardState.Loaded)
        assertTrue(koin.get<SharedEvents>().initPlannerEvent().value!!.getContent())
    }
}
