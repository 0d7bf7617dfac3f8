package homescreen2

import android.os.Looper
import app.homescreen.CardState
import com.google.gson.JsonObject
import events.SharedEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * The home view model, from the app's Koin, loads the main call from the stand-in as it is built: a
 * visitor gets the anonymous header, the cards the stand-in lists with the vendors card preloaded,
 * and the planner's first steps asked for.
 *
 * Pending: the view model resolves once the running app's Koin also holds app.chat3.NativeChatManager
 * (BanquetChatManager, app/di5/ServiceDefinition), app.notifications.ExternalEventsService (app/di6)
 * and app.alert.AlertStateStore (app/di2); move it to src/test/java then.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenViewModelTest {

    private lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start().pointAppHere()
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
        System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
    }

    @Test
    fun aVisitorSeesTheStandInCards() {
        backend.collection("myVendors")["3"] = JsonObject().apply {
            addProperty("categoryId", "3")
            addProperty("categoryDescription", "Photographers")
            addProperty("vendorName", "Lumen Studio")
        }
        val koin = GlobalContext.get()

        val viewModel = koin.get<HomeScreenViewModel>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.getPreloadedCards().value != null) return@repeat
            Thread.sleep(50)
        }

        val (sections, cards) = viewModel.getPreloadedCards().value!!
        assertEquals(listOf("vendorsManager", "guestList", "budget", "deals", "website"), sections)
        assertEquals(1, cards?.vendorsManager?.bookedVendorCount)
        assertTrue(viewModel.state.showAnonymousHeader.value!!)
        assertTrue(viewModel.state.screenState.value!!.getContent() is CardState.Loaded)
        assertTrue(koin.get<SharedEvents>().initPlannerEvent().value!!.getContent())
    }
}
