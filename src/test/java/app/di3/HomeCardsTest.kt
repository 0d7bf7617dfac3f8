/*
 * Checks home cards that have no action of their own against data held in the Backend's named
 * collections. Each test seeds JSON records, resolves the card's view model from Koin and triggers
 * a load, using get() or, for the guest app card, loadCard(true). It then reads the first Event
 * posted to the card's LiveData through await. Expected links are built from web, the Backend's
 * own host, so they follow whatever address it was given. Koin is stopped after each test, so
 * GlobalContext holds no graph once a test is over.
 */
package app.di3

import androidx.lifecycle.LiveData
import app.budget2.BudgetCardViewModel
import bravarex.GuestAppCardViewModel
import net.wellavik.launcher.StandInBackendTest
import net.wellavik.launcher.awaitMain
import weddingwebsitecard.WeddingWebsiteCardViewModel
import website.WebsiteCardData
import app.communitycard.viewmodel.CommunityCardViewModel
import app.registry2.RegistryCardViewModel
import app.reviewcard.ReviewCardViewModel
import tracking3.ReviewAppCardViewModel
import app.homescreen.entity.PostType
import com.google.gson.JsonObject
import garvito.RealWeddingCardViewModel
import homescreen3.MainRepository
import lanvovel.VendorTeamViewModel
import livedata.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import quanelix.ItemKind
import stats.card.viewmodel.StatsCardLoader
import app.dresses2.DressesCardViewModel
import app.nornevik.SearchedVendorsCardViewModel
import pelranix.RecommendedVendorsCardViewModel
import shop.ShopCardViewModel

/**
 * The home's cards without an action of their own, resolved from the app's Koin (createNetworkModule),
 * show what the stand-in holds: my vendors, the shared real wedding, the gift registry, the
 * community's latest discussions, the budget's totals, the hired vendor to review, the tools' stats and
 * the review-the-app card.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCardsTest : StandInBackendTest() {

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun cardsShowTheStandInState() {
        // Two vendor records are seeded, and only this one has a vendorName. This is why the team
        // below counts one booked vendor.
        backend.collection("myVendors")["3"] = JsonObject().apply {
            addProperty("categoryId", "3")
            addProperty("categoryDescription", "Photographers")
            addProperty("vendorName", "Lumen Studio")
        }
        // With no vendorName, this vendor's title on the team card comes out as an empty string.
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
        // The card sums the string amounts across both budgets. Estimated cost is 1200 + 800 =
        // 2000, shown as "2000.00". Paid is 300 + 0 = 300, shown as "300.00".
        backend.collection("budgets")["1"] = JsonObject().apply {
            addProperty("estimatedCost", "1200")
            addProperty("paid", "300")
        }
        backend.collection("budgets")["2"] = JsonObject().apply {
            addProperty("estimatedCost", "800")
            addProperty("paid", "0")
        }
        val koin = GlobalContext.get()

        // apply calls get() on the resolved view model before the events LiveData is awaited.
        val vendors = koin.get<VendorTeamViewModel>().apply { get() }
        val team = await(vendors.events)
        assertEquals(1, team.bookedVendorCount)
        assertEquals(listOf("Lumen Studio", ""), team.items.map { it.title })

        val realWedding = koin.get<RealWeddingCardViewModel>().apply { get() }
        assertEquals("Ana & Luis in Sintra", await(realWedding.events).title)

        val registry = koin.get<RegistryCardViewModel>().apply { get() }
        // No registry is seeded here, and the card's button offers to create one.
        assertEquals("Create registry", await(registry.events).buttonText)

        val community = koin.get<CommunityCardViewModel>().apply { get() }
        val posts = await(community.events).posts.orEmpty()
        assertEquals(listOf("Rain plan for a garden wedding?"), posts.map { it.title })
        // The discussion was stored with type 1, and it must come back as PostType.DEBATE.
        assertEquals(PostType.DEBATE, posts.single().type)

        val budget = await(koin.get<BudgetCardViewModel>().apply { get() }.events)
        assertEquals("2000.00", budget.firstItem?.value)
        assertEquals("300.00", budget.secondItem?.value)

        val review = await(koin.get<ReviewCardViewModel>().apply { get() }.events)
        // The vendor to review is the seeded vendor that has a name.
        assertEquals("Lumen Studio", review.vendor)

        val stats = await(koin.get<StatsCardLoader>().apply { get() }.events).items
        // The stats must arrive in this order. The vendor item's reminder counts one named vendor
        // out of the two records: "1 of 2 hired".
        assertEquals(listOf(ItemKind.CHECKLIST, ItemKind.VENDOR, ItemKind.BUDGET), stats.map { it.type })
        assertEquals("1 of 2 hired", stats[1].reminder)

        val reviewApp = await(koin.get<ReviewAppCardViewModel>().apply { get() }.events)
        // The "no" answer leads to the feedback page on the Backend's web host.
        assertEquals(listOf("Do you like the app?", "Yes, rate it", web + "/app/feedback"), listOf(reviewApp.title, reviewApp.yesTitle, reviewApp.noUrl))
    }

    @Test
    fun websiteAndGuestAppCardsShowTheStandInState() {
        backend.collection("websites")["1"] = JsonObject().apply {
            addProperty("title", "Ana & Luis")
            addProperty("slug", "ana-luis")
        }
        backend.collection("guestPhotos")["4"] = JsonObject().apply {
            addProperty("id", 4)
            addProperty("imageUrl", "/photos/4.jpg")
        }
        val koin = GlobalContext.get()

        val website = await(koin.get<WeddingWebsiteCardViewModel>().apply { get() }.events)
        assertEquals(WebsiteCardData.WebsiteResponseType.WEBSITE, website.type)
        // The edit link is built from the website's slug "ana-luis".
        assertEquals(web + "/website/ana-luis/settings", website.editLink?.url)

        // This card is loaded with loadCard(true) rather than get().
        val guestApp = await(koin.get<GuestAppCardViewModel>().apply { loadCard(true) }.events)
        assertEquals("Open the app", guestApp.buttonTitle)
        // The album link is built from the photo's id 4, not from its imageUrl field.
        assertEquals(listOf(web + "/guest-app/photos/4"), guestApp.albumItems.map { it.url })
        // The seeded collections are cleared so later tests on the same Backend don't see them.
        backend.collection("websites").clear()
        backend.collection("guestPhotos").clear()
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

        // blockingGet waits on the repository's result directly, so no main-looper polling is
        // needed here.
        val main = GlobalContext.get().get<MainRepository>().getMain(mapOf("showCMP" to 0)).blockingGet()

        assertEquals("Your wedding", main.title)
        assertFalse(main.userData!!.isLogged)
        // The sections list must start with "tasks", matching the one task seeded above.
        assertEquals("tasks", main.sections.first())
        // The booked count uses the same rule as the vendor team card: one named vendor counts as
        // one booked.
        assertEquals(1, main.cards?.vendorsManager?.bookedVendorCount)
        backend.collection("tasks").clear()
        backend.collection("myVendors").clear()
    }

    @Test
    fun shopDressesAndRecommendedVendorsCardsShowTheStandInState() {
        backend.collection("dresses")["7"] = JsonObject().apply {
            addProperty("id", "7")
            addProperty("img", "/dresses/7.jpg")
        }
        // Copies the Backend's existing vendor record 102 into favourites; it is the one expected
        // to show as saved below.
        backend.collection("favourites")["102"] = backend.collection("vendors")["102"]
        val koin = GlobalContext.get()

        assertEquals("Visit the shop", await(koin.get<ShopCardViewModel>().apply { get() }.events).buttonTitle)

        val dresses = await(koin.get<DressesCardViewModel>().apply { get() }.events)
        assertEquals(1, dresses.count)
        // The dress link is built from its id "7".
        assertEquals(listOf(web + "/dresses/7"), dresses.items.map { it.url })

        val byCategory = koin.get<SearchedVendorsCardViewModel>().apply { get() }
        val all = await(byCategory.events)
        // Only the set of category ids is checked, so the ids are sorted before comparing.
        assertEquals(listOf("1", "2", "3"), all.categories.map { it.categoryId }.sorted())
        assertEquals(listOf("Lumen Photo"), all.items.filter { it.saved }.map { it.title })
        // The two-argument get posts to the separate vendors LiveData, not to events.
        byCategory.get("1", "1")
        // Titles are sorted because their order is not part of the check.
        assertEquals(listOf("Casa del Lago", "Villa Aurora"), await(byCategory.vendors).map { it.title }.sorted())

        val recommended = koin.get<RecommendedVendorsCardViewModel>().apply { get() }
        assertEquals(4, await(recommended.events).items.size)
        recommended.get("3", "3")
        // As with the searched vendors card, the two-argument get posts to its own
        // vendorsLiveData.
        assertEquals(listOf("Flor y Nata Catering"), await(recommended.vendorsLiveData).map { it.title })
        backend.collection("dresses").clear()
        backend.collection("favourites").clear()
    }

    /** The stand-in's web host, where the cards' links lead. */
    private val web get() = "http://" + backend.address()

    /**
     * Waits for any non-null Event, then returns its content.
     */
    private fun <T> await(liveData: LiveData<out Event<T>?>): T {
        awaitMain { liveData.value != null }
        return liveData.value!!.getContent()
    }
}
