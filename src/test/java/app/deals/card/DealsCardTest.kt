package app.deals.card

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import livedata.Event
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/**
 * The home's deals card, resolved from the app's Koin, shows the stand-in's deals and reports each
 * one shown; opting into a deal takes it off the card.
 */
@RunWith(RobolectricTestRunner::class)
class DealsCardTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun showsDealsAndOptsIntoOne() {
        val deals = backend.collection("deals")
        deals["1"] = deal(1, "10% off flowers")
        deals["2"] = deal(2, "Free cake tasting")
        val card = GlobalContext.get().get<DealsCardViewModel>()

        card.get()
        assertEquals(listOf("10% off flowers", "Free cake tasting"), await(card.events).items.map { it.title })
        awaitMain { deals.values.all { it.has("prints") } }

        card.selectItem(1)
        assertEquals(1, await(card.selectedIndex))
        assertTrue(deals["1"]!!.get("optedIn").asBoolean)

        card.events.value = null
        card.get()
        assertEquals(listOf(2), await(card.events).items.map { it.id })
    }

    private fun <T> await(liveData: LiveData<out Event<T>?>): T {
        var value: T? = null
        awaitMain { liveData.value?.let { value = it.getContent() } != null }
        return value!!
    }

    private fun deal(id: Int, title: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        addProperty("description", "For couples booking this month")
        addProperty("image", "https://example.com/deal$id.jpg")
    }

    companion object {
        private lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start().pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.close()
            System.getProperties().stringPropertyNames().filter { it.startsWith("planner.") }.forEach { System.clearProperty(it) }
        }
    }
}
