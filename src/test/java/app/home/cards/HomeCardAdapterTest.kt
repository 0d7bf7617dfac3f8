/*
 * Builds the older home card adapter with do-nothing actions on a RecyclerView inside a set-up
 * activity. It checks which view holder each card key produces and how two of those holders bind
 * their entities. Each test makes its own list and adapter and calls updateItems, then
 * getItemViewType, then onCreateViewHolder, the order a RecyclerView would use. Koin is stopped
 * after every test.
 */
package app.home.cards

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bravarex.card.GuestAppCardViewHolder
import app.cards.HomeScreenActions
import app.deals.DealsCardViewHolder
import app.dresses.DressesListViewHolder
import app.feed.card.CardViewHolder
import app.home.cards2.NavCardViewHolder
import app.ui.rating.RatingViewHolder
import app.vendor.ui.VendorSectionViewHolder
import app.vendor.ui.bindSection
import app.welnelio.CategoryCardViewHolder
import cards.guestlist.GuestListCardViewHolder
import cards.image.ImageCardViewHolder
import cards.image.bindCard
import galtarel.WeddingDetailsViewHolder
import homescreen.checklist.CheckListCardViewHolder
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import realwedding.RealWeddingViewHolder
import registry.RegistryCardViewHolder
import reviewvendor.ReviewVendorViewHolder
import shop.ShopEntity
import vendor.team.VendorTeamEntity
import venues.VenueRecommendationsViewHolder
import website.WebsitesCardViewHolder

/**
 * The older home adapter keeps only the card keys it knows, in order, and builds each its own holder on its layout.
 */
@RunWith(RobolectricTestRunner::class)
class HomeCardAdapterTest {

    /**
     * Every HomeScreenActions member does nothing or returns null, so holders can be created and
     * bound with no navigation or tracking.
     */
    private object NoActions : HomeScreenActions {
        override fun refreshCards() {}
        override fun bindCard(viewHolder: RecyclerView.ViewHolder) {}
        override fun clearCards() {}
        override fun removeCard(index: Int) {}
        override fun getPreloadedCards(): PreloadedCards? = null
        override fun setPreloadedCards(preloadedCards: PreloadedCards?) {}
        override fun launchUrlWithSession(url: String, tracking: String?) {}
        override fun launchUrl(url: String, tracking: String?) {}
        override fun trackCustomEvent(event: String, key: String?, value: String?) {}
    }

    /**
     * Stopping Koin's global context after each test lets the next test start its own.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun knownCardKeysGetTheirHolders() {
        val list = homeList()
        val adapter = homeCardAdapter()
        // mapOf keeps insertion order, so the keys fed to the adapter and the expected classes
        // line up position by position. There are 17 entries.
        val cards = mapOf(
            "downloadGuestApp" to GuestAppCardViewHolder::class, "reviewCard" to RatingViewHolder::class,
            "elnoRiaCard" to WeddingDetailsViewHolder::class, "venueRecommendations" to VenueRecommendationsViewHolder::class,
            "reviewVendor" to ReviewVendorViewHolder::class, "guestList" to GuestListCardViewHolder::class,
            "registry" to RegistryCardViewHolder::class, "vendorsManager" to VendorSectionViewHolder::class,
            "shop" to ImageCardViewHolder::class, "deals" to DealsCardViewHolder::class, "tasks" to CheckListCardViewHolder::class,
            "myDresses" to DressesListViewHolder::class, "quaneLix" to NavCardViewHolder::class, "contest" to CardViewHolder::class,
            "norneVik" to CategoryCardViewHolder::class, "website" to WebsitesCardViewHolder::class, "garviTo" to RealWeddingViewHolder::class,
        )

        // "budget" and "forums" bracket the known keys. The expected list holds only the 17 known
        // holders, so the adapter must drop both.
        adapter.updateItems(listOf("budget") + cards.keys + "forums", null)
        // Each row's view type is turned into a holder with the list as parent, and only the
        // holder's class is kept.
        val holders = (0 until adapter.itemCount).map { adapter.onCreateViewHolder(list, adapter.getItemViewType(it))::class }

        // List equality checks both order and count, so any dropped, added or reordered card
        // fails.
        assertEquals(cards.values.toList(), holders)
    }

    @Test
    fun theShopCardShowsItsTitleAboveItsDescription() {
        val list = homeList()
        val adapter = homeCardAdapter()
        adapter.updateItems(listOf("shop"), null)
        val shop = adapter.onCreateViewHolder(list, adapter.getItemViewType(0)) as ImageCardViewHolder

        // The trailing lambda ignores clicks; only the first two entity values are read back, as
        // title and subtitle.
        shop.bindCard(ShopEntity("Wedding shop", "Favours and gifts", "", "", "Visit the shop", "", null, null)) {}
        assertEquals("Wedding shop", shop.viewBinding.titleView.text.toString())
        assertEquals("Favours and gifts", shop.viewBinding.subtitleView.text.toString())
    }

    @Test
    fun theVendorsCardWithNoneBookedHeadsItsCount() {
        val list = homeList()
        val adapter = homeCardAdapter()
        adapter.updateItems(listOf("vendorsManager"), null)
        val vendors = adapter.onCreateViewHolder(list, adapter.getItemViewType(0)) as VendorSectionViewHolder

        // The 0 and 5 passed here are the two numbers the title reports.
        vendors.bindSection(VendorTeamEntity(null, 0, 5, "Find vendors", "", emptyList(), null, null), null)
        assertEquals("Your vendor team: 0 of 5 vendors booked", vendors.binding.titleText.text.toString())
    }

    private fun homeList(): RecyclerView {
        // setup() takes the activity through create, start and resume, so the list gets a live
        // themed context.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
    }

    private fun homeCardAdapter(): HomeCardAdapter {
        val events = TrackingEvents("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p")
        // The config's three flags and the tracking names go in as they stand; nothing here
        // asserts on them.
        return HomeCardAdapter(factory = NoActions, config = HomeScreenCardAdapterConfig(false, false, true, events))
    }
}
