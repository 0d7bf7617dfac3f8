/*
 * Builds the home screen's list of cards in a RecyclerView. Each entry is a string key, and each
 * card is backed by one of the card view models passed in. getItemViewType turns a key into a view
 * type. onCreateViewHolder inflates that card's layout and usually starts its view model loading.
 * onBindViewHolder reads the model's latest data and state from its LiveData, renders them, and
 * wires clicks. Every link a card opens goes through openWebUrl or openDeepLink, which post to
 * LiveData on the shared HomeScreenViewModel rather than navigating here. The small nested action
 * classes are the click lambdas that capture a card's data at bind time.
 */
package app.actions2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.ui.binding3.ActionCardBinding
import app.ui.binding3.ActionLayoutBinding
import app.ui.binding3.CompositeImageBinding
import app.ui.binding3.FilterListBinding
import app.ui.binding3.FrameStubBinding
import app.binding.BravaRexContentBinding as GuestAppCardBinding
import app.ui.binding3.HomeBasicBannerBinding
import app.ui.binding3.HomeBasicCardBinding
import app.binding.GuestListLayoutBinding
import app.ui.binding3.LinearButtonListBinding
import app.ui.binding3.LinkTextImageBinding
import app.ui.binding3.ListPanelBinding
import app.ui.binding3.RatingItemBinding
import app.ui.binding3.RecyclerCardBinding
import app.ui.binding3.RecyclerFrameBinding
import app.binding.HomeStateBinding2 as ScreenContentBinding
import app.ui.binding3.SectionBinding
import app.ui.binding3.TwoSectionCardBinding
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import homescreen2.HomeScreenState
import app.homescreen.HomeScreenViewModel
import app.homescreen.CardState
import app.home.cards.HomeScreenCardAdapterConfig
import stats.card.viewmodel.StatsCardLoader
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards
import app.state2.StatefulViewModel
import livedata.Event
import quanelix.ItemKind
import vendor.team.VendorTeamItemEntity
import app.search.vendor.SearchedVendorCategoryEntity
import lanvovel.VendorTeamViewModel
import shop.ShopCardViewModel
import checklist2.CheckListCardViewModel
import guestlist.card.ResettableViewModel
import app.registry2.RegistryCardViewModel
import app.dresses2.DressesCardViewModel
import app.nornevik.SearchedVendorsCardViewModel
import pelranix.RecommendedVendorsCardViewModel
import tracking3.ReviewAppCardViewModel
import app.deals.card.DealsCardViewModel
import bravarex.GuestAppCardViewModel
import garvito.RealWeddingCardViewModel
import app.reviewcard.ReviewCardViewModel
import weddingwebsitecard.WeddingWebsiteCardViewModel
import app.budget2.BudgetCardViewModel
import inboxcard.InboxCardViewModel
import app.communitycard.viewmodel.CommunityCardViewModel
import overview.NavigationSectionViewHolder as HomeCardViewHolder
import ui.recycler.InfoItemViewHolder
import banner.BannerViewHolder as SectionHeaderViewHolder
import app.vendorlist2.MyVendorsView
import websitecard.ContentCardHolder
import app.inbox.InboxCardHolder as TextCardViewHolder
import feed.FeedSectionViewHolder as CommunityCardViewHolder
import cards.guestlist.GuestListCardViewHolder
import app.deals.DealsCardViewHolder
import app.bravarex.card.GuestAppCardViewHolder
import app.bravarex.card.bindCard
import app.deals.bindDeals
import cards.guestlist.bindCard
import countdown.ui.CountdownViewHolder as CompositeCardViewHolder
import app.ui.holders.FallbackViewHolder
import home.card2.BasicCardHolder
import app.home.basic.BasicCardViewHolder
import home.card.BasicCardViewHolder as RealWeddingCardViewHolder
import app.rating.ui.RatingViewHolder
import app.ui.card.ContentCardViewHolder
import section.list.SectionViewHolder
import app.filterbar2.CategoryFilterHolder
import app.filterbar.CategoryFilterSheet
import app.checklist2.ChecklistCardView
import app.home.card.ImageCardViewHolder
import inbox.model.ButtonEntity
import app.homescreen.entity.CommunityEntity
import discussion.DiscussionDialog as DiscussionTypesDialog
import elnoria.WeddingDetails as GuestLayer
import feed.FeedSectionViewHolder as HeaderHolder
import net.wellavik.domain.homescreen.main.model.LinkEntity
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionType
import homescreen.realwedding.RealWeddingEntity
import review.ReviewEntity
import shop.ShopEntity

/**
 * Holds the ordered card keys in items, which are shared with close-button clicks that remove
 * entries in place. The constructor's card view models are both the data source for binding and
 * the keys of viewHoldersByKey.
 */
class HomeScreenAdapter(
    private val items: MutableList<String> = mutableListOf(),
    private val isUserLogged: LiveData<Boolean>,
    private val homeScreenState: HomeScreenState,
    private val config: HomeScreenCardAdapterConfig,
    private val sharedViewModel: HomeScreenViewModel,
    private val analyticsUtils: AnalyticsUtils,
    private val statsCardViewModel: StatsCardLoader,
    private val myVendorViewModel: VendorTeamViewModel,
    private val shopCardViewModel: ShopCardViewModel,
    private val checkListCardViewModel: CheckListCardViewModel,
    private val guestListCardViewModel: ResettableViewModel,
    private val registryCardViewModel: RegistryCardViewModel,
    private val dressesCardViewModel: DressesCardViewModel,
    private val searchedVendorsCardViewModel: SearchedVendorsCardViewModel,
    private val recommendedVendorsCardViewModel: RecommendedVendorsCardViewModel,
    private val reviewAppCardViewModel: ReviewAppCardViewModel,
    private val dealsCardViewModel: DealsCardViewModel,
    private val guestAppCardViewModel: GuestAppCardViewModel,
    private val realWeddingCardViewModel: RealWeddingCardViewModel,
    private val reviewVendorsCardViewModel: ReviewCardViewModel,
    private val weddingWebsiteViewModel: WeddingWebsiteCardViewModel,
    private val budgetCardViewModel: BudgetCardViewModel,
    private val inboxCardViewModel: InboxCardViewModel,
    private val communityCardViewModel: CommunityCardViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Set from the first parent's context in onCreateViewHolder and reused for every later
    // inflation.
    private lateinit var layoutInflater: LayoutInflater
    // Called at the start of every bind with the item view, when that view is a ViewGroup, and the
    // holder's adapter position.
    private var onItemGroupBound: ((ViewGroup, Int) -> Unit)? = null
    // Handed to the header holder only when it is created, so setting it after that holder exists
    // does not reach it.
    private var onPrimaryAction: (() -> Unit)? = null
    private var onSecondaryAction: (() -> Unit)? = null
    // Read inside the vendor card's lambdas at click time, so reassigning it later still takes
    // effect on existing holders.
    var onManageAction: (() -> Unit)? = null
    var onVendorClick: ((VendorTeamItemEntity) -> Unit)? = null
    var onVendorAction: ((VendorTeamItemEntity) -> Unit)? = null
    // Receives link clicks from the vendor team card.
    var onUrlClick: ((String) -> Unit)? = null
    // Receives the id, as a string, of a checklist task whose check was toggled.
    var onTextClick: ((String) -> Unit)? = null
    // Receives the category chosen in the searched-vendors filter bar.
    var onItemSelected: ((SearchedVendorCategoryEntity) -> Unit)? = null
    // Invoked by the banner's main click.
    var onAddAction: (() -> Unit)? = null
    // Invoked by the review-app card's title click.
    var onFeedbackAction: (() -> Unit)? = null
    // Last value given to updatePreloadedCards. Only its weddingDetails is read in this class, at
    // bind time.
    private var preloadedCards: PreloadedCards? = null

    // Holder currently bound to each card's view model
    val viewHoldersByKey = mutableMapOf<StatefulViewModel<*>, RecyclerView.ViewHolder?>(
        statsCardViewModel to null,
        myVendorViewModel to null,
        shopCardViewModel to null,
        checkListCardViewModel to null,
        guestListCardViewModel to null,
        registryCardViewModel to null,
        dressesCardViewModel to null,
        searchedVendorsCardViewModel to null,
        recommendedVendorsCardViewModel to null,
        reviewAppCardViewModel to null,
        dealsCardViewModel to null,
        guestAppCardViewModel to null,
        realWeddingCardViewModel to null,
        reviewVendorsCardViewModel to null,
        weddingWebsiteViewModel to null,
        budgetCardViewModel to null,
        inboxCardViewModel to null,
        communityCardViewModel to null,
    )

    // Posts the tracking string, when present, as the shared title, then posts the url as an Event
    // to the shared info LiveData. openWebUrl does the same but posts to error.
    private fun openDeepLink(url: String, tracking: String? = null) {
        tracking?.let { sharedViewModel.title.postValue(it) }
        sharedViewModel.info.postValue(Event(url))
    }

    // Replacing the callback affects only binds that happen after the call.
    fun setOnItemGroupBound(callback: ((ViewGroup, Int) -> Unit)?) {
        onItemGroupBound = callback
    }

    // Replaces the keys in place, so the list object shared with close clicks stays the same. It
    // does not notify the RecyclerView, so a notify call has to follow for rows to redraw.
    fun updateItems(newItems: Iterable<String>, loadedCards: PreloadedCards?) {
        items.clear()
        items.addAll(newItems)
        updatePreloadedCards(loadedCards)
    }

    // Must be set before the header row's holder is created to be passed to it.
    fun setOnPrimaryAction(action: (() -> Unit)?) {
        onPrimaryAction = action
    }

    fun setOnSecondaryAction(action: (() -> Unit)?) {
        onSecondaryAction = action
    }

    // Pushes preloaded stats and vendor data into their view models as if they had loaded, with an
    // Idle state. onCreateViewHolder then skips those two requests because events is already set.
    // The values are assigned directly, which LiveData allows only on the main thread. A null
    // argument clears preloadedCards but leaves both view models unchanged.
    fun updatePreloadedCards(loadedCards: PreloadedCards?) {
        loadedCards?.stats?.let { stats ->
            statsCardViewModel.events.value = Event(stats)
            statsCardViewModel.state.value = Event(CardState.Idle)
        }
        loadedCards?.vendorsManager?.let { vendor ->
            myVendorViewModel.events.value = Event(vendor)
            myVendorViewModel.state.value = Event(CardState.Idle)
        }
        preloadedCards = loadedCards
    }

    // Posts the event name with an optional key and value as one Triple on the shared option
    // LiveData. Every caller in this class passes only the event.
    private fun trackEvent(event: String, key: String? = null, value: String? = null) {
        sharedViewModel.option.postValue(Triple(event, key, value))
    }

    // Posts a vendor search term to the shared subtitle LiveData.
    private fun postSearchTerm(term: String) {
        sharedViewModel.subtitle.postValue(term)
    }

    override fun getItemCount() = items.size

    // Known card keys use their hash code as view type
    override fun getItemViewType(position: Int): Int {
        // Each listed key returns its hash code, for example "budget" returns "budget".hashCode().
        // Any other key returns -1, which no case in onCreateViewHolder matches, so it gets the
        // fallback holder. Because the type comes from the key, equal keys share one holder pool.
        val key = items[position]
        return when (key) {
            "downloadGuestApp",
            "reviewCard",
            "elnoRiaCard",
            "venueRecommendations",
            "budget",
            "forums",
            "reviewVendor",
            "guestList",
            "registry",
            "vendorsManager",
            "shop",
            "deals",
            "inbox",
            "tasks",
            "myDresses",
            "quaneLix",
            "norneVik",
            "unreadMessages",
            "headerPhoto",
            "website",
            "garviTo" -> key.hashCode()
            else -> -1
        }
    }

    // Every card branch follows the same steps. It records the holder under its view model,
    // renders the stored state (Loading when none has been set), sets a retry action and binds
    // data if any exists. Click lambdas capture the data seen at this bind, so newer data reaches
    // them only after a rebind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as? ViewGroup)?.let { container ->
            onItemGroupBound?.invoke(container, holder.adapterPosition)
        }
        // The first branch whose type matches wins. A holder matching no branch only gets the
        // onItemGroupBound call.
        when (holder) {

            is HomeCardViewHolder -> {
                // Overwrites the previous entry, so the map always points at the most recently
                // bound holder for that model.
                viewHoldersByKey[statsCardViewModel] = holder
                val model = statsCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { with(holder) { it.bindSection() } }
                // Each click posts summaryClick first, then opens the url with a subtitle chosen
                // from the item kind. For example, ItemKind.BUDGET posts budgetSummary as the
                // title before the url. Kinds not listed give null, so openWebUrl posts no title.
                holder.setItemClickListener { url, type ->
                    trackEvent(config.trackingEvents.summaryClick)
                    val subtitle = when (type) {
                        ItemKind.VENDOR -> config.trackingEvents.vendorsSummary
                        ItemKind.BUDGET -> config.trackingEvents.budgetSummary
                        ItemKind.CHECKLIST -> config.trackingEvents.checklistSummary
                        ItemKind.GUEST_LIST -> config.trackingEvents.guestsSummary
                        ItemKind.WEBSITE -> config.trackingEvents.websiteSummary
                        else -> null
                    }

                    openWebUrl(url, subtitle)
                }
            }

            is InfoItemViewHolder -> {
                // The click runs the guest layer captured at bind. A later
                // updatePreloadedCards does not reach this holder until it is bound again.
                val weddingDetails = preloadedCards?.weddingDetails
                // With no preloaded wedding details, nothing is bound, but the click action is
                // still set and does nothing when tapped.
                weddingDetails?.let(holder::bind)
                holder.onClick = InvokeCallbackAction(weddingDetails)
            }

            is SectionHeaderViewHolder -> {
                // The banner text is read once here, so a later change to bannerText appears only
                // after a rebind.
                holder.setMessage(homeScreenState.bannerText.value)
                holder.setOnClick { onAddAction?.invoke() }
                // This removes the item at the holder's position when the click happens, then
                // notifies the RecyclerView so that row is animated out.
                holder.setOnCloseClick {
                    // The position is read at click time, not at bind time, because earlier
                    // removals shift rows. It is NO_POSITION while the holder is detached or its
                    // position is pending, and then nothing is removed.
                    val removedAt = holder.adapterPosition
                    if (removedAt != RecyclerView.NO_POSITION) {
                        items.removeAt(removedAt)
                        notifyItemRemoved(removedAt)
                    }
                }
            }

            is MyVendorsView -> {
                // The vendor card's item, action and link callbacks were fixed when the holder was
                // created; only state, retry and data are set here.
                viewHoldersByKey[myVendorViewModel] = holder
                val model = myVendorViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { data ->
                    holder.bindMyVendors(data)
                    // The tracking id passed in is ignored. The click posts the data's
                    // ctlButtonUrl straight to the shared error LiveData, with no title.
                    holder.browseCallback = { trackingId ->
                        sharedViewModel.error.postValue(Event(data.ctlButtonUrl))
                    }
                }

            }

            is BasicCardViewHolder -> {
                // The shop card's retry and card click use the nested action classes.
                // TrackLinkAction gets dataEvent even when it is null, and then does nothing.
                viewHoldersByKey[shopCardViewModel] = holder
                val model = shopCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = FetchAction3(model)
                // bindModel is called on the data inside the holder's scope, with the config's
                // retina flag.
                dataEvent?.let { with(holder) { it.bindModel(config.isRetina) } }
                holder.setOnCardClick = TrackLinkAction(dataEvent, this)

            }

            is ChecklistCardView -> {
                // Retry here calls loadCard, the same call onCreateViewHolder makes after reset.
                viewHoldersByKey[checkListCardViewModel] = holder
                val model = checkListCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.loadCard() }
                // The summary state is released before a new bind, so each bind starts from a
                // cleared summary.
                dataEvent?.let { data ->
                    holder.summaryState.release()
                    // The empty checklist's link ("Add a task") opens the card's button url.
                    holder.bindChecklist(data) { openDeepLink(data.buttonUrl, config.trackingEvents.checklist) }
                    holder.onTaskClick = {
                        openDeepLink(data.actionUrl, config.trackingEvents.checklist)
                    }
                    // For a logged user the title is completeChecklist, when that is set;
                    // otherwise, or for a guest, it is checklist. The item then goes to the view
                    // model.
                    holder.setOnTaskChecked { item ->
                        onTextClick?.invoke(item.id.toString())
                        // Logged users get the completion tracking when it is set
                        sharedViewModel.title.postValue(
                            config.trackingEvents.completeChecklist.takeIf { holder.isUserLogged.value == true }
                                ?: config.trackingEvents.checklist
                        )
                        model.updateItem(item)
                    }
                    // A task's row (or its check, for a guest) opens the task's page.
                    holder.setOnTaskEdited { url -> openDeepLink(url, config.trackingEvents.checklist) }
                    // Same position rule as the banner close: the click reads its current position
                    // and ignores NO_POSITION.
                    holder.setOnCloseClick {
                        val removedAt = holder.adapterPosition
                        if (removedAt != RecyclerView.NO_POSITION) {
                            items.removeAt(removedAt)
                            notifyItemRemoved(removedAt)
                        }
                    }
                }

            }

            is GuestListCardViewHolder -> {
                // This holder uses setState and setAction instead of applyState and onClick.
                viewHoldersByKey[guestListCardViewModel] = holder
                val model = guestListCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.setState(uiState)
                holder.setAction { model.get() }
                // bindCard resolves to the guest-list extension because of the holder type. The
                // card's link opens with the guestsSummary title.
                dataEvent?.let { card ->
                    holder.bindCard(card) { openWebUrl(card.linkUrl, config.trackingEvents.guestsSummary) }
                }

            }

            is BasicCardHolder -> {
                // Uses BasicCardHolder with the same basic card layout as the shop and real
                // wedding cards.
                viewHoldersByKey[registryCardViewModel] = holder
                val model = registryCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { with(holder) { it.bind(config.isRetina) } }
                // The url opens with no title, and a tap does nothing while no data has been
                // loaded.
                holder.tapAction = {
                    dataEvent?.url?.let(::openWebUrl)
                }

            }

            is SectionViewHolder -> {
                viewHoldersByKey[dressesCardViewModel] = holder
                val model = dressesCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { with(holder) { it.bindSection() } }
                // Item urls may be null, and a null url is ignored. Only the title click posts the
                // dressesList tracking.
                holder.setOnItemClick { url ->
                    url?.let { openWebUrl(it) }
                }
                holder.setOnTitleClick {
                    dataEvent?.url?.let { openWebUrl(it, config.trackingEvents.dressesList) }
                }

            }

            is CategoryFilterHolder -> {
                // Besides its main data, this card reads a separate vendors LiveData that fills
                // the filter chips.
                viewHoldersByKey[searchedVendorsCardViewModel] = holder
                val model = searchedVendorsCardViewModel
                val dataEvent = model.events.value?.getContent()
                val vendors = model.vendors.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                // applyState here is the holder's extension on the data, called with the model's
                // current vendor. It is not the holder's own state method.
                dataEvent?.let { with(holder) { it.applyState(model.vendor) } }
                vendors?.let(holder::setFilters)
                // Both actions open the same actionUrl, but only the primary one posts
                // recommendationClick as the title.
                holder.setPrimaryAction {
                    dataEvent?.actionUrl?.let { openWebUrl(it, config.trackingEvents.recommendationClick) }
                }
                holder.setSecondaryAction {
                    dataEvent?.actionUrl?.let { openWebUrl(it) }
                }
                holder.selectionListener = { category ->
                    onItemSelected?.invoke(category)
                }
                // For each filter tap, a tracking id, when present, is reported through
                // analyticsUtils, and a search term, when present, goes to the subtitle. The url
                // then opens with recommendationClick, so the search term and the url are posted
                // separately.
                holder.setFilterListener { item ->
                    item.trackingParams?.params?.trackingId?.let { trackingId ->
                        analyticsUtils.trackInWebView(trackingId)
                    }
                    item.trackingParams?.params?.searchTerm?.let { term ->
                        postSearchTerm(term)
                    }
                    openWebUrl(item.url, config.trackingEvents.recommendationClick)
                }

            }

            is CategoryFilterSheet -> {
                // Mirrors the searched-vendors card, but the data is bound together with the
                // model's current selection.
                viewHoldersByKey[recommendedVendorsCardViewModel] = holder
                val model = recommendedVendorsCardViewModel
                val dataEvent = model.events.value?.getContent()
                val vendors = model.vendorsLiveData.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { holder.bind(it, model.selection) }
                vendors?.let(holder::setFilterItems)
                holder.setOnButtonClick {
                    dataEvent?.actionUrl?.let { openWebUrl(it) }
                }
                // Choosing a category reloads the whole card through get.
                holder.onCategorySelected = { model.get() }
                holder.setFilterItemClickListener { vendor ->
                    vendor.trackingParams?.params?.searchTerm?.let { term ->
                        postSearchTerm(term)
                    }
                    openWebUrl(vendor.url, config.trackingEvents.recommendationClick)
                }

            }

            is ContentCardViewHolder -> {
                // The footer opens the data's yesUrl with no title and does nothing before data
                // arrives.
                viewHoldersByKey[reviewAppCardViewModel] = holder
                val model = reviewAppCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { with(holder) { it.bind() } }
                holder.setFooterClickListener {
                    dataEvent?.let { openWebUrl(it.yesUrl) }
                }
                // "No" opens the app's written feedback.
                holder.setTitleClickListener { onFeedbackAction?.invoke() }

            }

            is DealsCardViewHolder -> {
                // The state is set directly, and the check-mark retry is a FetchAction.
                viewHoldersByKey[dealsCardViewModel] = holder
                val model = dealsCardViewModel
                holder.setState(model.state.value?.getContent() ?: CardState.Loading)
                holder.setCheckMarkAction(FetchAction(model))
                // The first lambda handles an opt-in: it posts dealOptIn as the title, then passes
                // the chosen positions to selectItem. The trailing lambda opens the deals' link
                // with no title.
                model.events.value?.getContent()?.let { deals ->
                    holder.bindDeals(deals, { positions ->
                        sharedViewModel.title.postValue(config.trackingEvents.dealOptIn)
                        model.selectItem(positions)
                    }) { openWebUrl(deals.linkUrl) }
                }

            }

            is GuestAppCardViewHolder -> {
                // The state is assigned as a property instead of through applyState.
                viewHoldersByKey[guestAppCardViewModel] = holder
                val model = guestAppCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.state = uiState
                // The closed flag is read now and fixed inside SetFlagAction, so a flag change
                // reaches the retry only after a rebind. A null flag counts as false.
                val isClosed = sharedViewModel.closedFlag.value == true
                holder.cardAction = SetFlagAction(model, isClosed)
                dataEvent?.let { card -> holder.bindCard(card) { openWebUrl(card.buttonUrl) } }
                holder.albumItemClickListener = { url ->
                    openWebUrl(url)
                }

            }

            is RealWeddingCardViewHolder -> {
                // Retry and tap use FetchAction2 and OpenLinkAction, both built from what is
                // present at this bind.
                viewHoldersByKey[realWeddingCardViewModel] = holder
                val model = realWeddingCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = FetchAction2(model)
                dataEvent?.let { with(holder) { it.bind(config.isRetina) } }
                holder.setOnTap(OpenLinkAction(dataEvent, this))

            }

            is RatingViewHolder -> {
                // The rating slider and the button both get actions built from the data present
                // now, which may be null.
                viewHoldersByKey[reviewVendorsCardViewModel] = holder
                val model = reviewVendorsCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = FetchAction4(model)
                dataEvent?.let(holder::bind)
                holder.setOnRatingChanged(SliderValueAction(dataEvent, this))
                holder.setOnButtonClick(OpenTextAction(dataEvent, this))

            }

            is ContentCardHolder -> {
                // Each of the four website links is passed in by the holder and opens with no
                // title.
                viewHoldersByKey[weddingWebsiteViewModel] = holder
                val model = weddingWebsiteViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.renderState(uiState)
                holder.setOnRetryClick { model.get() }
                dataEvent?.let(holder::bind)
                holder.setOnTipsClick { tipsActionUrl ->
                    openWebUrl(tipsActionUrl)
                }
                holder.setOnChangeTemplateClick { changeTemplateUrl ->
                    openWebUrl(changeTemplateUrl)
                }
                holder.setOnFillSettingsClick { fillSettingsUrl ->
                    openWebUrl(fillSettingsUrl)
                }
                holder.setOnViewSiteClick { viewSiteUrl ->
                    openWebUrl(viewSiteUrl)
                }

            }

            is ImageCardViewHolder -> {
                // A card tap opens the budget url with no title and does nothing while no data is
                // loaded.
                viewHoldersByKey[budgetCardViewModel] = holder
                val model = budgetCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { with(holder) { it.bindModel(config.isRetina) } }
                holder.setOnCardClick = {
                    dataEvent?.url?.let { openWebUrl(it) }
                }

            }

            is TextCardViewHolder -> {
                // The retry action is a LoadAction built from the inbox view model.
                viewHoldersByKey[inboxCardViewModel] = holder
                val model = inboxCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = LoadAction(model)
                dataEvent?.let { with(holder) { it.bindData() } }
                holder.setOnItemClickListener { url ->
                    openWebUrl(url)
                }
                // A missing or empty button url is skipped instead of being opened.
                holder.setOnButtonClick {
                    dataEvent?.button?.url?.takeIf { it.isNotEmpty() }?.let { openWebUrl(it) }
                }

            }

            is CommunityCardViewHolder -> {
                // Tracking ids from the community card are posted through trackEvent with no key
                // or value.
                viewHoldersByKey[communityCardViewModel] = holder
                val model = communityCardViewModel
                val dataEvent = model.events.value?.getContent()
                val uiState = model.state.value?.getContent() ?: CardState.Loading
                holder.applyState(uiState)
                holder.onClick = { model.get() }
                dataEvent?.let { with(holder) { it.bindSection() } }
                holder.setOnTrackClick { trackingId ->
                    trackEvent(trackingId)
                }
                holder.setOnButtonClick {
                    dataEvent?.communityButton?.url?.takeIf { it.isNotEmpty() }?.let { openWebUrl(it) }
                }
                // The create-post action holds this holder and the current data, so the dialog
                // lists the post actions seen at this bind.
                holder.onCreatePostListener = ShowDiscussionTypesAction(holder, dataEvent, this)
                holder.setOnItemClick { url ->
                    openWebUrl(url)
                }

            }
        }
    }

    // View types arrive as the hash codes from getItemViewType or -1. Most card cases start their
    // view model loading here, so a card loads once per holder creation, not on every bind.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        // Each case constant is compared with the value getItemViewType returned for the row.
        when (viewType) {
            // The header holder gets homeScreenState's LiveData and the current primary and
            // secondary actions, with no view model in viewHoldersByKey.
            1169947557 -> {
                val model = homeScreenState
                val binding = CompositeImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return CompositeCardViewHolder(
                    isUserLogged,
                    model.premium,
                    model.countdownDays,
                    model.countdownHours,
                    model.countdownMinutes,
                    model.countdownSeconds,
                    model.backgroundPhoto,
                    binding,
                    onPrimaryAction,
                    onSecondaryAction
                )
            }

            -1285479225 -> {
                // Loads only when no data has been set, so stats preloaded by updatePreloadedCards
                // are not requested again.
                if (statsCardViewModel.events.value == null) {
                    statsCardViewModel.get()
                }
                val binding = RecyclerFrameBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return HomeCardViewHolder(binding)
            }

            933433714 -> {
                val binding = LinkTextImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return InfoItemViewHolder(binding)
            }

            1155447323 -> {
                val binding = HomeBasicBannerBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return SectionHeaderViewHolder(binding)
            }

            -552489726 -> {
                // Same check as stats: preloaded vendor data skips the request.
                if (myVendorViewModel.events.value == null) {
                    myVendorViewModel.get()
                }
                val binding = RecyclerCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                // These wrappers read the public callback fields at click time, so assigning them
                // after the holder exists still works.
                val onManage: () -> Unit = { onManageAction?.invoke() }
                val onItemClick: (VendorTeamItemEntity) -> Unit = { item -> onVendorClick?.invoke(item) }
                val onAction: (VendorTeamItemEntity) -> Unit = { item -> onVendorAction?.invoke(item) }
                val onLinkClick: (String) -> Unit = { url -> onUrlClick?.invoke(url) }
                // A null browse url is ignored; otherwise it opens with no title.
                val onBrowseClick: (String?) -> Unit = { url -> url?.let { openWebUrl(it) } }
                return MyVendorsView(
                    binding,
                    onManage,
                    onItemClick,
                    onAction,
                    onLinkClick,
                    onBrowseClick
                )
            }

            3529462 -> {
                // Unlike stats and vendors, the shop card requests again every time a holder is
                // created.
                shopCardViewModel.get()
                val binding = HomeBasicCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return BasicCardViewHolder(binding)
            }

            110132110 -> {
                // The checklist card drops the last list (reset) and loads its tasks when its holder is created.
                checkListCardViewModel.reset()
                checkListCardViewModel.loadCard()
                // The card is created with isUserLogged so that checked tasks can pick their
                // tracking title.
                val binding = ActionLayoutBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return ChecklistCardView(binding, isUserLogged)
            }

            -888428906 -> {
                guestListCardViewModel.get()
                // Inflated by layout id and then bound, unlike the generated inflate calls in the
                // other cases.
                val binding = GuestListLayoutBinding.bind(
                    layoutInflater.inflate(LayoutIds.guestListCard, parent, false)
                )
                return GuestListCardViewHolder(binding, config.isRetina)
            }

            -690212803 -> {
                registryCardViewModel.get()
                val binding = HomeBasicCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return BasicCardHolder(binding)
            }

            268891609 -> {
                dressesCardViewModel.get()
                val binding = SectionBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return SectionViewHolder(binding)
            }

            // The searched and recommended vendor cards share the filter list layout but use
            // different holder types.
            1532674736 -> {
                searchedVendorsCardViewModel.get()
                val binding = FilterListBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return CategoryFilterHolder(binding)
            }

            -1818625685 -> {
                recommendedVendorsCardViewModel.get()
                val binding = FilterListBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return CategoryFilterSheet(binding)
            }

            -1896646008 -> {
                reviewAppCardViewModel.get()
                val binding = ActionCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return ContentCardViewHolder(binding)
            }

            95457671 -> {
                dealsCardViewModel.get()
                val binding = ScreenContentBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                // The holder is given the dealOptIn tracking name at creation.
                return DealsCardViewHolder(binding, config.trackingEvents.dealOptIn)
            }

            -2051143215 -> {
                // The shared closed flag, false when unset, decides how the guest app card loads.
                val isClosed = sharedViewModel.closedFlag.value == true
                guestAppCardViewModel.loadCard(isClosed)
                val binding = GuestAppCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return GuestAppCardViewHolder(binding, config.trackingEvents.downloadGuestApp, config.isRetina)
            }

            -190473370 -> {
                realWeddingCardViewModel.get()
                val binding = HomeBasicCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return RealWeddingCardViewHolder(binding)
            }

            -1063147840 -> {
                reviewVendorsCardViewModel.get()
                val binding = RatingItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return RatingViewHolder(binding)
            }

            1224335515 -> {
                weddingWebsiteViewModel.get()
                val binding = FrameStubBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return ContentCardHolder(binding)
            }

            -1378177211 -> {
                budgetCardViewModel.get()
                val binding = TwoSectionCardBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return ImageCardViewHolder(binding)
            }

            100344454 -> {
                inboxCardViewModel.get()
                val binding = LinearButtonListBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return TextCardViewHolder(binding)
            }

            -1268770958 -> {
                communityCardViewModel.get()
                val binding = ListPanelBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return CommunityCardViewHolder(binding)
            }

            else -> {
                val view = layoutInflater.inflate(
                    LayoutIds.fallback,
                    parent,
                    false
                )
                return FallbackViewHolder(view)
            }
        }
    }

    // The single route for card links. The tracking string, when present, is posted as the shared
    // title, then the url is posted as an Event on the shared error LiveData, where an observer
    // elsewhere opens it.
    private fun openWebUrl(url: String, tracking: String? = null) {
        tracking?.let { sharedViewModel.title.postValue(it) }
        sharedViewModel.error.postValue(Event(url))
    }


    // The home screen opens urls through the shared state only, which carries no referrer.
    private fun launchWebUrl(url: String, referrer: String?) {
        openWebUrl(url)
    }

    // Builds a new discussion types dialog on each create-post click, using the holder's context
    // and the community data captured at bind.
    class ShowDiscussionTypesAction(private val holder: HeaderHolder, private val community: CommunityEntity?, private val adapter: HomeScreenAdapter) : () -> Unit {
        /**
         * Confirmed links open through the adapter and the dialog closes, as UrlDialogConfirm
         * shows.
         */
        private val urlDialogConfirm = UrlDialogConfirm(adapter)
        /**
         * Passed as the dialog's onHide, so hiding the dialog does nothing more.
         */
        private val noop = NoOpDialogCallback()

        override fun invoke() {
            // A missing post-actions title becomes an empty title.
            val dialog = DiscussionTypesDialog(
                context = holder.viewBinding.root.context,
                title = community?.postActions?.title ?: "",
                callback = { dialog: DiscussionTypesDialog, url: String, desc: String? ->
                    urlDialogConfirm.onLinkConfirmed(dialog, url, desc)
                },
                onHide = noop::accept
            )
            // Built as an ArrayList because setItems2 takes that type.
            val types: ArrayList<DiscussionType> =
                ArrayList<DiscussionType>().apply {
                    // Each post action becomes a DiscussionType with missing text, url or color
                    // set to "" and tracking always "". Missing items give an empty list.
                    addAll(community?.postActions?.items?.map { action ->
                        DiscussionType(
                            text = action.text ?: "",
                            url = action.url ?: "",
                            color = action.color ?: "",
                            tracking = ""
                        )
                    } ?: listOf())
                }

            // The items are set before show2 so the dialog opens with them in place.
            dialog.setItems2(types)
            dialog.show2()
        }

        /**
         * Takes the dialog and ignores it.
         */
        class NoOpDialogCallback {
            fun accept(dialog: DiscussionTypesDialog) {
            }
        }

        /**
         * A confirmed empty url is not opened, but the dialog is dismissed in both cases.
         */
        class UrlDialogConfirm(private val adapter: HomeScreenAdapter) {
            fun onLinkConfirmed(dialog: DiscussionTypesDialog, url: String, desc: String?) {
                (url.takeIf(String::isNotEmpty))?.let {
                    adapter.openWebUrl(it)
                }
                dialog.dismiss()
            }
        }
    }

    // The deals card's check-mark action; it calls the view model's get again.
    class FetchAction(private val viewModel: DealsCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    // Does nothing when the details, or their onClick, are null.
    class InvokeCallbackAction(private val weddingDetails: GuestLayer?): () -> Unit {
        override fun invoke() {
            weddingDetails?.onClick?.invoke()
        }
    }

    // Opens the link's url with no title and does nothing for a null link or url.
    class OpenUrlAction(private val link: LinkEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            link?.url?.let {adapter.openWebUrl(it)}
        }
    }

    // Repeats loadCard with the flag captured at bind.
    class SetFlagAction(private val viewModel: GuestAppCardViewModel, private val flag: Boolean) : () -> Unit {
        override fun invoke() {
            viewModel.loadCard(flag)
        }
    }

    // Calls the vendor team view model's get on each invoke.
    class RefreshAction2(private val viewModel: VendorTeamViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    // When track is true, the click's href is reported before the url opens through openWebUrl.
    // Either step is skipped when its value is missing.
    class TrackAndOpenAction(private val track: Boolean, private val entity: ButtonEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            if (track) {
                // Report the click before opening the button's url
                entity?.trackingParams?.click?.href?.run(adapter.analyticsUtils::trackInWebView)
                entity?.url?.run(adapter::openWebUrl)
            } else {
                // The untracked path opens the url through launchWebUrl, with no referrer.
                entity?.url?.let { adapter.launchWebUrl(it, null) }
            }
        }
    }

    // Retry action for the real wedding card.
    class FetchAction2(private val viewModel: RealWeddingCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    // Retry action for the shop card.
    class FetchAction3(private val viewModel: ShopCardViewModel): () -> Unit  {
        override fun invoke() {
            viewModel.get()
        }
    }

    // Opens the real wedding entity's button url with no title, if both are present.
    class OpenLinkAction(private val entity: RealWeddingEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            entity?.buttonUrl?.run(adapter::openWebUrl)
        }
    }

    // The click href, when present along the whole chain, is reported through analyticsUtils. The
    // button url then opens on its own, so a missing href does not stop the url.
    class TrackLinkAction(private val entity: ShopEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            entity?.buttonClickTracking?.run { click }
                ?.run { href }
                ?.run { adapter.analyticsUtils.trackInWebView(this) }
            entity?.buttonUrl?.run(adapter::openWebUrl)
        }
    }

    // Retry action for the vendor review card.
    class FetchAction4(private val viewModel: ReviewCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.get()
        }
    }

    // Only resets the checklist view model and does not load again, unlike the creation path,
    // which also calls loadCard.
    class ReloadAction2(private val viewModel: CheckListCardViewModel): () -> Unit {
        override fun invoke() {
            viewModel.reset()
        }
    }

    // Opens the review link with the slider value appended as text. For example, a link ending in
    // "score=" and a value of 3.0 give a url ending in "score=3.0". Nothing happens if the entity
    // or its link is null.
    class SliderValueAction(private val entity: ReviewEntity?, private val adapter: HomeScreenAdapter): (Float) -> Unit {
        override fun invoke(value: Float) {
            entity?.run {
                link?.run {
                    // The chosen value is appended to the link
                    adapter.openWebUrl(this + value)
                }
            }
        }
    }

    // Opens the review entity's more-vendors url with no title, if both are present.
    class OpenTextAction(private val entity: ReviewEntity?, private val adapter: HomeScreenAdapter): () -> Unit {
        override fun invoke() {
            entity?.moreVendorsURL?.run(adapter::openWebUrl)
        }
    }

    companion object
}
