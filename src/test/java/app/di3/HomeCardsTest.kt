package app.di3

import android.os.Looper
import androidx.lifecycle.LiveData
import app.budget2.BudgetCardViewModel
import app.communitycard.viewmodel.CommunityCardViewModel
import app.registry2.RegistryCardViewModel
import app.reviewcard.ReviewCardViewModel
import tracking3.ReviewAppCardViewModel
import app.homescreen.entity.PostType
import com.google.gson.JsonObject
import garvito.GarviToCardViewModel
import homescreen3.MainRepository
import lanvovel.LanvoVelViewModel
import livedata.Event
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quanelix.ItemKind
import stats.card.viewmodel.StatsCardLoader
import stubs.backend.Backend

/**
 * The home's cards without an action of their own, resolved from the app's Koin (createNetworkModule),
 * show what the stand-in holds: my vendors, the shared real wedding, the gift registry, the
 * community's latest discussions, the budget's totals, the hired vendor to review, the tools' stats and
 * the review-the-app card.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun cardsShowTheStandInState() {
        backend.collection("myVendors")["3"] = JsonObject().apply {
            addProperty("categoryId", "3")
            addProperty("categoryDescription", "Photographers")
            addProperty("vendorName", "Lumen Studio")
        }
        backend.collection("myVendors")["5"] = JsonObject().apply {
            addProperty("categoryId", "5")
            addProperty("categoryDescription", "Florists")
        }
        backend.collection("realWeddings")["9"] = JsonObject().apply {
            addProperty("id", 9)
            addProperty("title", "Ana & Luis in Sintra")
        }
        backend.collection("discussions")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("title", "Rain plan for a garden wedding?")
            addProperty("type", 1)
        }
        backend.collection("budgets")["1"] = JsonObject().apply {
            addProperty("estimatedCost", "1200")
            addProperty("paid", "300")
        }
        backend.collection("budgets")["2"] = JsonObject().apply {
            addProperty("estimatedCost", "800")
            addProperty("paid", "0")
        }
        val koin = GlobalContext.get()

        val vendors = koin.get<LanvoVelViewModel>().apply { get() }
        val team = await(vendors.events)
        assertEquals(1, team.bookedVendorCount)
        assertEquals(listOf("Lumen Studio", ""), team.items.map { it.title })

        val realWedding = koin.get<GarviToCardViewModel>().apply { get() }
        assertEquals("Ana & Luis in Sintra", await(realWedding.events).title)

        val registry = koin.get<RegistryCardViewModel>().apply { get() }
        assertEquals("Create registry", await(registry.events).buttonText)

        val community = koin.get<CommunityCardViewModel>().apply { get() }
        val posts = await(community.events).posts.orEmpty()
        assertEquals(listOf("Rain plan for a garden wedding?"), posts.map { it.title })
        assertEquals(PostType.DEBATE, posts.single().type)

        val budget = await(koin.get<BudgetCardViewModel>().apply { get() }.events)
        assertEquals("2000.00", budget.firstItem?.value)
        assertEquals("300.00", budget.secondItem?.value)

        val review = await(koin.get<ReviewCardViewModel>().apply { get() }.events)
        assertEquals("Lumen Studio", review.vendor)

        val stats = await(koin.get<StatsCardLoader>().apply { get() }.events).items
        assertEquals(listOf(ItemKind.CHECKLIST, ItemKind.VENDOR, ItemKind.BUDGET), stats.map { it.type })
        assertEquals("1 of 2 hired", stats[1].reminder)

        val reviewApp = await(koin.get<ReviewAppCardViewModel>().apply { get() }.events)
        assertEquals(listOf("Do you like the app?", "Yes, rate it", "/app/feedback"), listOf(reviewApp.title, reviewApp.yesTitle, reviewApp.noUrl))
    }

    @Test
    fun homeMainListsTheCardsOfTheStandInState() {
        backend.collection("tasks")["1"] = JsonObject().apply {
            addProperty("id", 1)
            addProperty("title", "Book the venue")
            addProperty("completed", false)
        }
        backend.collection("myVendors")["3"] = JsonObject().apply {
            addProperty("categoryId", "3")
            addProperty("categoryDescription", "Photographers")
            addProperty("vendorName", "Lumen Studio")
        }

        val main = GlobalContext.get().get<MainRepository>().getMain(mapOf("showCMP" to 0)).blockingGet()

        assertEquals("Your wedding", main.title)
        assertFalse(main.userData!!.isLogged)
        assertEquals("tasks", main.sections.first())
        assertEquals(1, main.cards?.vendorsManager?.bookedVendorCount)
        backend.collection("tasks").clear()
        backend.collection("myVendors").clear()
    }

    private fun <T> await(liveData: LiveData<out Event<T>?>): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            liveData.value?.let { return it.getContent() }
            Thread.sleep(50)
        }
        throw AssertionError("nothing posted")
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
