/*
 * Checks the home's deals card against the shared Backend provided by StandInBackendTest. The test
 * seeds two JSON deals, resolves DealsCardViewModel from Koin and reads the Events posted on its
 * LiveData through await. The steps depend on their order: get() loads the card, selectItem(1)
 * opts into a deal, and clearing events lets the second get() be told apart from the first. Koin
 * is stopped after the test.
 */
package app.deals.card

import androidx.lifecycle.LiveData
import com.google.gson.JsonObject
import livedata.Event
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The home's deals card, resolved from the app's Koin, shows the stand-in's deals and reports each
 * one shown; opting into a deal takes it off the card.
 */
@RunWith(RobolectricTestRunner::class)
class DealsCardTest : StandInBackendTest() {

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
        // The Backend adds a "prints" field to each deal it records as shown, so this waits until
        // both deals have one.
        awaitMain { deals.values.all { it.has("prints") } }

        card.selectItem(1)
        assertEquals(1, await(card.selectedIndex))
        // Opting in is checked at the Backend itself, on the stored deal "1".
        assertTrue(deals["1"]!!.get("optedIn").asBoolean)

        // Without this reset, await would return the earlier event at once instead of waiting for
        // the reload.
        card.events.value = null
        card.get()
        // After opting in, only the deal with id 2 is left on the card.
        assertEquals(listOf(2), await(card.events).items.map { it.id })
    }

    private fun <T> await(liveData: LiveData<out Event<T>?>): T {
        var value: T? = null
        // The loop ends once the LiveData holds an Event; its content is taken at that moment.
        awaitMain { liveData.value?.let { value = it.getContent() } != null }
        return value!!
    }

    /**
     * Builds the JSON record the Backend serves for a deal; the image URL is derived from the id.
     */
    private fun deal(id: Int, title: String) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        addProperty("description", "For couples booking this month")
        addProperty("image", "https://example.com/deal$id.jpg")
    }
}
