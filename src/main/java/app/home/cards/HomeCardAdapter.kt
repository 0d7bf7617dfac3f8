/*
 * Turns a list of string card keys into RecyclerView rows for the home screen. Each key maps to a
 * CardLayouts value, which serves both as the item view type and as the layout resource that is
 * inflated. A view holder is then built from a binding of that view, with screen flags and
 * tracking events taken from the config. Binding is handed to the HomeScreenActions passed in as
 * factory. Card actions that need navigation are posted to viewModel for outside observers.
 */
package app.home.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorCardBinding as ContestCardBinding
import app.binding.HomeStateBinding2 as DealsCardBinding
import app.binding.ErrorStateBinding
import app.binding.ButtonCardBinding as WeddingDetailsCardBinding
import app.binding.GuestListLayoutBinding
import app.binding.BravaRexContentBinding
import app.binding.HomeCardStateBinding
import app.binding.TabbedStateBinding as SearchedCardBinding
import app.binding.LoadingCardBinding
import app.binding.HomeStateBinding as RatingCardBinding
import app.binding.RegistryCardBinding
import app.binding.HomeScreenStateBinding as TasksCardBinding
import app.binding.HomeCardListBinding as StatsCardBinding
import app.binding.ListScreenBinding as VendorsManagerCardBinding
import app.binding.VenueRecommendationsCardBinding
import app.binding.WebsitesStateBinding
import app.cards.HomeScreenActions
import app.deals.DealsCardViewHolder
import app.dresses.DressesListViewHolder
import app.feed.card.CardViewHolder
import app.bravarex.card.GuestAppCardViewHolder
import app.home.cards2.NavCardViewHolder
import app.layouts.CardLayouts
import app.ui.rating.RatingViewHolder
import app.vendor.ui.VendorSectionViewHolder
import app.welnelio.CategoryCardViewHolder
import cards.guestlist.GuestListCardViewHolder
import cards.image.ImageCardViewHolder
import app.ui.holders.FallbackViewHolder
import galtarel.WeddingDetailsViewHolder
import homescreen.checklist.CheckListCardViewHolder
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards
import realwedding.RealWeddingViewHolder
import registry.RegistryCardViewHolder
import reviewvendor.ReviewVendorViewHolder
import venues.VenueRecommendationsViewHolder
import website.WebsitesCardViewHolder

/**
 * The adapter owns items and updateItems replaces its contents in place. Keys passed through the
 * constructor are not filtered, so an unknown key given here stays in the list and is shown with
 * the unknown view type.
 */
open class HomeCardAdapter(private val items: MutableList<String> = mutableListOf(),
                               private val factory: HomeScreenActions,
                               private val config: HomeScreenCardAdapterConfig) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on first access; only the vendors manager and searched category holders post into
     * it.
     */
    val viewModel: HomeScreenCardAdapterOutput by lazy { HomeScreenCardAdapterOutput() }

    /**
     * Set from the first parent's context and then reused for every row created later.
     */
    private lateinit var layoutInflater:LayoutInflater

    override fun getItemCount() = items.size

    /**
     * Returns the layout id for a known card key and null for any other string; the null result
     * drives both the unknown-type fallback and the filtering in updateItems.
     */
    fun String.layout(): Int? = when (this) {
        "downloadGuestApp" -> CardLayouts.downloadGuestAppType
        "reviewCard" -> CardLayouts.reviewCardType
        "elnoRiaCard" -> CardLayouts.weddingDetailsCardType
        "venueRecommendations" -> CardLayouts.venueRecommendationsType
        "reviewVendor" -> CardLayouts.reviewVendorType
        "guestList" -> CardLayouts.guestListType
        "registry" -> CardLayouts.registryType
        "vendorsManager" -> CardLayouts.vendorsManagerType
        "shop" -> CardLayouts.shopType
        "deals" -> CardLayouts.dealsType
        "tasks" -> CardLayouts.tasksType
        "myDresses" -> CardLayouts.myDressesType
        "quaneLix" -> CardLayouts.statsType
        "contest" -> CardLayouts.contestType
        "norneVik" -> CardLayouts.searchedType
        "website" -> CardLayouts.websiteType
        "garviTo" -> CardLayouts.realWeddingType
        else -> null
    }

    /**
     * For example, "deals" gives CardLayouts.dealsType and "foo" gives CardLayouts.unknownType.
     */
    override fun getItemViewType(position: Int) = items[position].layout() ?: CardLayouts.unknownType

    /**
     * Updates displayed items, only known items, and cleans and refresh all items keeping consistency
     *
     * @param items current list of all the cards to show
     * @param preloadedCards preloaded cards used by some UI components
     */
    fun updateItems(items: Iterable<String>, preloadedCards: PreloadedCards?) {
        this.items.clear()
        // For example, the input ["tasks", "foo", "deals"] leaves ["tasks", "deals"], so position
        // 1 then has the deals view type.
        this.items.addAll(items.filter { it.layout() != null }) // loads only known item types
        // The factory calls run only after the list has been replaced, and in this order; the
        // preloaded cards set here are what the wedding details branch later reads.
        factory.refreshCards()
        factory.setPreloadedCards(preloadedCards)
        factory.clearCards()
    }

    fun setSelectedIndex(value: Int) {
        // The value goes straight to the factory; the items list is not changed here.
        factory.removeCard(value)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the holder reaches the factory; the position is not passed on.
        factory.bindCard(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (::layoutInflater.isInitialized.not()) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        // viewType can be inflated directly because getItemViewType only returns CardLayouts
        // values. attachToRoot is false because RecyclerView attaches the row itself.
        val inflateView = layoutInflater.inflate(viewType, parent, false)

        return when (viewType) {
            // Flags and tracking events from config are read when the holder is created, so a
            // holder keeps the values of the config this adapter was built with.
            CardLayouts.shopType -> ImageCardViewHolder(HomeCardStateBinding.bind(inflateView), config.isRetina)
            CardLayouts.realWeddingType -> RealWeddingViewHolder(LoadingCardBinding.bind(inflateView))
            CardLayouts.reviewCardType -> RatingViewHolder(RatingCardBinding.bind(inflateView))
            CardLayouts.myDressesType -> DressesListViewHolder(ErrorStateBinding.bind(inflateView), config.trackingEvents.dressesList, config.trackingEvents.dressClick)
            CardLayouts.contestType -> CardViewHolder(ContestCardBinding.bind(inflateView), config.trackingEvents.rewards, config.isRetina, config.isWideDensityScreen)
            CardLayouts.downloadGuestAppType -> GuestAppCardViewHolder(BravaRexContentBinding.bind(inflateView), config.trackingEvents.downloadGuestApp, config.isRetina)
            CardLayouts.dealsType -> DealsCardViewHolder(DealsCardBinding.bind(inflateView), config.trackingEvents.dealOptIn)
            CardLayouts.registryType -> RegistryCardViewHolder(RegistryCardBinding.bind(inflateView), config.trackingEvents.registry, config.isRetina)
            CardLayouts.reviewVendorType -> ReviewVendorViewHolder.loader(inflateView)
            CardLayouts.guestListType -> GuestListCardViewHolder(GuestListLayoutBinding.bind(inflateView), config.isRetina)
            // The expanded state is set once at creation from the login flag; a recycled holder
            // keeps that state.
            CardLayouts.tasksType -> CheckListCardViewHolder(TasksCardBinding.bind(inflateView), config.trackingEvents.completeChecklist, config.trackingEvents.checklist).apply { setExpanded(config.isUserLogged) }
            CardLayouts.websiteType -> WebsitesCardViewHolder(WebsitesStateBinding.bind(inflateView), config.trackingEvents.weddingWebsite)
            // The two callbacks post a search request or the tapped team item to viewModel instead
            // of acting directly.
            CardLayouts.vendorsManagerType -> VendorSectionViewHolder(VendorsManagerCardBinding.bind(inflateView), { viewModel.openVendorSearch.postValue(true) }, { item -> viewModel.openVendorTeamItem.postValue(item) })
            // Like the other branches, this binding wraps inflateView, so the view inflated above
            // is the one used for this card.
            CardLayouts.statsType -> NavCardViewHolder(StatsCardBinding.bind(inflateView), config.trackingEvents.summaryClick, config.trackingEvents.vendorsSummary, config.trackingEvents.budgetSummary, config.trackingEvents.checklistSummary, config.trackingEvents.guestsSummary, config.trackingEvents.websiteSummary)
            CardLayouts.venueRecommendationsType -> VenueRecommendationsViewHolder(VenueRecommendationsCardBinding.bind(inflateView), config.trackingEvents.recommendationClick)
            // The trailing lambda posts the chosen category to viewModel.openVendorSearchDialog.
            CardLayouts.searchedType -> CategoryCardViewHolder(SearchedCardBinding.bind(inflateView), config.trackingEvents.recommendationClick) { category -> viewModel.openVendorSearchDialog.postValue(category) }
            // Preloaded data is read when the holder is created, so it is whatever the factory
            // holds at that moment and may be null.
            CardLayouts.weddingDetailsCardType -> WeddingDetailsViewHolder(WeddingDetailsCardBinding.bind(inflateView), factory.getPreloadedCards()?.weddingDetails)
            else -> FallbackViewHolder(inflateView)
        }
    }
}
