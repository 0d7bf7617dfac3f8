/*
 * Binds each home-screen card view holder to its card view model and loads a card's content only
 * when the card is near the screen. bindCard picks a bind method by holder type. Each bind method
 * wires the view model's state and data LiveData to the holder, builds a load action, and calls
 * registerCard, which appends a (holder, state, action) entry to boundCards so that entries line
 * up with adapter positions. A load runs only while the entry's state is Idle and the card is
 * inside visibilityThreshold or below the initial visible count. refreshCards hooks the shared
 * view model's signals, and clicks and tracking leave through values posted on that shared view
 * model.
 */
package app.cards

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.state2.StatefulViewModel as CardViewModel
import checklist2.CheckListCardViewModel
import homescreen.checklist.CheckListCardViewHolder
import homescreen.checklist.bindCheckListCard
import homescreen.checklist.removeTaskAndRefresh
import checklist.ChecklistItemEntity
import com.bravatec.android.lib.android.extensions.absoluteYCoordinate
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.deals.card.DealsCardViewModel
import app.deals.DealsCardViewHolder
import app.deals.bindDeals
import app.dresses2.DressesCardViewModel
import app.dresses.model.DressItem
import app.dresses.DressesListViewHolder as DressesCardViewHolder
import livedata.Event
import guestlist.card.ResettableViewModel as GuestListCardViewModel
import cards.guestlist.GuestListCardViewHolder
import cards.guestlist.bindCard
import bravarex.GuestAppCardViewModel
import app.bravarex.card.GuestAppCardViewHolder
import app.bravarex.card.bindCard
import app.homescreen.CardState
import app.homescreen.HomeScreenViewModel
import app.search.vendor.SearchedVendorItemEntity as SearchedVendorItem
import app.nornevik.SearchedVendorsCardViewModel
import app.welnelio.CategoryCardViewHolder as SearchedVendorsCardViewHolder
import app.welnelio.bindCategoryCard
import lanvovel.VendorTeamViewModel
import app.vendor.ui.VendorSectionViewHolder as VendorTeamViewHolder
import app.vendor.ui.bindSection
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards
import pelranix.RecommendedVendorsCardViewModel
import venues.VenueRecommendationsViewHolder as RecommendedVendorsCardViewHolder
import app.registry2.RegistryCardViewModel
import registry.RegistryCardViewHolder
import app.reviewcard.ReviewCardViewModel
import tracking3.ReviewAppCardViewModel
import app.ui.rating.RatingViewHolder as ReviewAppCardViewHolder
import reviewvendor.ReviewVendorViewHolder as ReviewCardViewHolder
import app.feed.card.CardViewHolder as RewardCardViewHolder
import events.SharedEvents
import garvito.RealWeddingCardViewModel
import realwedding.RealWeddingViewHolder as RealWeddingCardViewHolder
import shop.ShopCardViewModel
import cards.image.ImageCardViewHolder as ShopCardViewHolder
import cards.image.bindCard
import galtarel.WeddingDetailsViewHolder as StaticCardViewHolder
import stats.card.viewmodel.StatsCardLoader as StatsCardViewModel
import app.home.cards2.NavCardViewHolder as StatsCardViewHolder
import app.home.cards2.bindCard
import weddingwebsitecard.WeddingWebsiteCardViewModel as WebsitesCardViewModel
import website.WebsitesCardViewHolder

/**
 * Holds one view model per card type, so rebinding a card type reuses the same view model and
 * replaces the observers of the earlier holder.
 */
open class HomeCardsAdapter(
    private val owner: LifecycleOwner,
    private val sharedViewModel: HomeScreenViewModel,
    private val sharedEvents: SharedEvents,
    private val analyticsUtils: AnalyticsUtils,
    private val shopCardViewModel: ShopCardViewModel,
    private val realWeddingCardViewModel: RealWeddingCardViewModel,
    private val reviewAppCardViewModel: ReviewAppCardViewModel,
    private val guestAppViewModel: GuestAppCardViewModel,
    private val guestListViewModel: GuestListCardViewModel,
    private val dealsCardViewModel: DealsCardViewModel,
    private val registryCardViewModel: RegistryCardViewModel,
    private val reviewCardViewModel: ReviewCardViewModel,
    private val dressesViewModel: DressesCardViewModel,
    private val recommendedViewModel: RecommendedVendorsCardViewModel,
    private val searchedViewModel: SearchedVendorsCardViewModel,
    private val checkListViewModel: CheckListCardViewModel,
    private val websitesViewModel: WebsitesCardViewModel,
    private val statsViewModel: StatsCardViewModel,
    private val myVendorViewModel: VendorTeamViewModel
) : HomeScreenActions {

    /**
     * Positions below this count pass the visibility test even before layout; removeCard is the
     * only method that sets it.
     */
    private var initialVisibleCount = 0
    /**
     * Set from outside through setPreloadedCards; the vendor and stats loaders read it each time
     * they run, not at bind time.
     */
    private var preloadedCards: PreloadedCards? = null

    // A card counts as visible up to 30% below the screen height
    val visibilityThreshold: Double by lazy {
        // Lazy, so the threshold is fixed at first use and later screen height changes are
        // ignored. For example, a height of 2000 gives 2600.
        val screenHeight = sharedViewModel.screenHeight
        screenHeight + 0.3 * screenHeight
    }

    // Bound cards by position: view holder, its state and the action that loads its content
    val boundCards: MutableList<Triple<RecyclerView.ViewHolder, MutableLiveData<Event<CardState>>?, () -> Unit>> by lazy {
        // Every bind method adds exactly one entry, so loadIfVisible and loadIfInitiallyVisible
        // index this list by adapter position.
        mutableListOf()
    }

    /**
     * Rescans every bound card with its current height and on-screen y. Each card's loader runs
     * only if that card is still Idle and now visible.
     */
    private val visibilityObserver = Observer<Boolean> {
        for ((holder, _, onGetAction) in boundCards) {
            val height = holder.itemView.height
            val itemView = holder.itemView
            loadIfVisible(height, itemView.absoluteYCoordinate, holder.adapterPosition, onGetAction)
        }
    }

    /**
     * The state here is the same LiveData that observeState watches, so the holder also receives
     * Idle through that observer.
     */
    private val reloadObserver = Observer<Event<Boolean>> {
        for ((_, state, _) in boundCards) {
            // This only marks each card Idle (not loaded). The fetch happens on the next visibility check,
            // so only cards that are on screen then reload.
            state?.value = Event(CardState.Idle)
        }
    }

    /**
     * A false value is ignored. A true value runs the guest app loader even if the card is already
     * Loaded or off screen.
     */
    private val guestAppObserver = Observer<Boolean> { refresh ->
        if (refresh) {
            for ((holder, _, onGetAction) in boundCards) {
                if (holder is GuestAppCardViewHolder) {
                    // Calls the loader directly, skipping the visibility and Idle checks.
                    onGetAction()
                }
            }
        }
    }

    /**
     * The value only affects checklist holders, which expand or collapse with it. Searched vendor
     * holders always lose their selected category.
     */
    private val resetObserver = Observer<Boolean> { value ->
        for ((holder, _, _) in boundCards) {
            if (holder is SearchedVendorsCardViewHolder) {
                holder.setSelectedCategory(null)
                continue
            }
            if (holder is CheckListCardViewHolder) {
                holder.setExpanded(value)
            }
        }
    }

    /**
     * Only drops the entries; observers already attached to the view models stay until they are
     * replaced or the owner's lifecycle ends.
     */
    override fun clearCards() {
        boundCards.clear()
    }

    /**
     * A holder that matches none of these types gets no entry, so every card type shown needs a
     * branch here.
     */
    override fun bindCard(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is ShopCardViewHolder -> bindShop(viewHolder)
            is RealWeddingCardViewHolder -> bindRealWedding(viewHolder)
            is ReviewAppCardViewHolder -> bindReviewApp(viewHolder)
            is RewardCardViewHolder -> bindReward(viewHolder)
            is ReviewCardViewHolder -> bindReview(viewHolder)
            is GuestAppCardViewHolder -> bindGuestApp(viewHolder)
            is GuestListCardViewHolder -> bindGuestList(viewHolder)
            is DealsCardViewHolder -> bindDeals(viewHolder)
            is RegistryCardViewHolder -> bindRegistry(viewHolder)
            is DressesCardViewHolder -> bindDresses(viewHolder)
            is RecommendedVendorsCardViewHolder -> bindRecommendedVendors(viewHolder)
            is SearchedVendorsCardViewHolder -> bindSearched(viewHolder)
            is CheckListCardViewHolder -> bindCheckList(viewHolder)
            is WebsitesCardViewHolder -> bindWebsites(viewHolder)
            is VendorTeamViewHolder -> bindMyVendor(viewHolder)
            is StatsCardViewHolder -> bindStats(viewHolder)
            is StaticCardViewHolder -> bindStaticCard(viewHolder)
        }
    }

    /**
     * LiveData ignores a repeat observe of the same observer with the same owner, so calling this
     * more than once does not add duplicate observers.
     */
    override fun refreshCards() {
        sharedViewModel.checkedFlag.observe(owner, visibilityObserver)
        sharedViewModel.gtwEvent.observe(owner, reloadObserver)
        sharedViewModel.refreshGuestApp.observe(owner, guestAppObserver)
        sharedViewModel.resetCards.observe(owner, resetObserver)
    }

    private fun bindWebsites(holder: WebsitesCardViewHolder) {
        val vm = websitesViewModel
        // handle consumes the event, so a state is applied once and not replayed to a later
        // observer.
        // The holder has no views to bind yet; the card only loads.
        val onGetAction: () -> Unit = { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Stores the index as the initial visible count, so every position before it loads regardless
     * of its measured position.
     */
    override fun removeCard(index: Int) {
        initialVisibleCount = index
    }

    private fun bindSearched(holder: SearchedVendorsCardViewHolder) {
        val vm = searchedViewModel
        // Handling the event applies each state to the holder once, so re-observing does not
        // replay an old state.
        vm.observeState(Observer { event -> event.handle { holder.state = it } })
        val onGetAction: () -> Unit = { vm.get() }
        // A category click reloads with the tapped thumbnail and category ids. The third callback
        // argument is ignored.
        vm.observeData(Observer { event -> event?.handle { card ->
            holder.bindCategoryCard(card, { launchUrl(card.actionUrl, holder.getTrackingEvent()) }, onGetAction, { launchUrl(it) },
                { thumbId, categoryId, _ -> vm.get(thumbId, categoryId) }, { launchUrl(it.url, holder.getTrackingEvent()) })
        } })
        // The vendor list is set and then refreshed as two steps, so the holder redraws from the
        // new items.
        vm.observeItems(Observer { items ->
            holder.setVendors(items.getContent())
            holder.refreshVendors()
        })
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    override fun getPreloadedCards(): PreloadedCards? {
        return preloadedCards
    }

    /**
     * Both the preloaded branch and the network branch set state away from Idle first, so later
     * visibility scans don't call this loader again.
     */
    private fun bindMyVendor(holder: VendorTeamViewHolder) {
        val vm = myVendorViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event?.handle { holder.bindSection(it) { launchUrl(it.ctlButtonUrl) } } })
        // Uses the preloaded vendors when there are any, otherwise loads them
        val onGetAction: () -> Unit = {
            val vendorsManager = getPreloadedCards()?.vendorsManager
            vm.state.value = Event(if (vendorsManager != null) CardState.Loaded else CardState.Loading)
            if (vendorsManager != null) {
                // Pushes the preloaded vendors straight into the data stream, so the data observer
                // binds them without a request.
                vm.events.value = Event(vendorsManager)
            } else {
                vm.get()
            }
        }
        // The retry action always requests fresh data and never uses the preloaded vendors.
        holder.setAction { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * postValue can be called from any thread; if several posts come before delivery, observers
     * see only the last one.
     */
    open fun postMessage(text: String) {
        sharedViewModel.message.postValue(text)
    }

    /**
     * Loaders that have already run are not affected; only later loader calls see the new value.
     */
    override fun setPreloadedCards(preloadedCards: PreloadedCards?) {
        this.preloadedCards = preloadedCards
    }

    private fun bindCheckList(holder: CheckListCardViewHolder) {
        val vm = checkListViewModel
        vm.observeState(Observer { event -> event.handle { holder.setChecklistState(it) } })
        vm.observeData(Observer { event -> event?.handle { card ->
            holder.bindCheckListCard(card, vm::updateItem, { launchUrl(it) }, { launchUrl(card.buttonUrl) },
                { launchUrl(card.actionUrl, holder.checklistTrackingEvent) })
        } })
        // Uses getContent rather than handle, so the result is acted on whenever this observer
        // receives it.
        vm.observeTaskResult(Observer { item ->
            if (item.getContent().completed) {
                holder.removeTaskAndRefresh(item.getContent().id)
                // Reloads the card (keeping it shown) after the holder has already dropped the task.
                vm.loadCard(true)
            } else {
                // An unfinished task stays in the list, so the holder only redraws.
                holder.refreshAdapter()
            }
        })
        val onGetAction: () -> Unit = { vm.loadCard() }
        holder.setCompleteAction(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Posts the title before the URL, on two separate LiveData, whenever a tracking name is given.
     */
    override fun launchUrlWithSession(url: String, tracking: String?) {
        if (tracking != null) {
            sharedViewModel.title.postValue(tracking)
        }
        sharedViewModel.info.postValue(Event(url))
    }

    private fun bindRecommendedVendors(holder: RecommendedVendorsCardViewHolder) {
        val vm = recommendedViewModel
        // The holder has no views to bind yet; the card only loads.
        val onGetAction: () -> Unit = { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Open so that a subclass can change which leading positions load without a layout check.
     */
    open fun getInitialVisibleCount(): Int {
        return initialVisibleCount
    }

    /**
     * Without a tracking name, the title LiveData is left at its previous value.
     */
    override fun launchUrl(url: String, tracking: String?) {
        if (tracking != null) {
            sharedViewModel.title.postValue(tracking)
        }
        sharedViewModel.error.postValue(Event(url))
    }

    private fun bindRegistry(holder: RegistryCardViewHolder) {
        val vm = registryCardViewModel
        // The holder has no views to bind yet; the card only loads.
        val onGetAction: () -> Unit = { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Sends the event name, key and value together as one Triple so observers get them as a unit;
     * the key and value may be null.
     */
    override fun trackCustomEvent(event: String, key: String?, value: String?) {
        sharedViewModel.option.postValue(Triple(event, key, value))
    }

    private fun bindReview(holder: ReviewCardViewHolder) {
        val vm = reviewCardViewModel
        // The holder has no views to bind yet; the card only loads.
        val onGetAction: () -> Unit = { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Reads the state from the entry at position but runs the action passed in, so callers must
     * give the loader for that same position.
     */
    private fun loadIfVisible(height: Int, y: Int, position: Int, action: () -> Unit) {
        val cards = boundCards
        // Equivalent to a bounds check: a position of -1 or one past the list end does nothing.
        if ((if (position < 0 || position >= cards.size) null else cards) != null) {
            val state = boundCards[position].second
            val value = state?.value
            // Only an Idle card fetches, so repeated scroll events never reload a card that is
            // already Loading or Loaded.
            if (isInVisibleArea(height, y, position) && isPending(value?.getContent())) {
                action()
            }
        }
    }

    /**
     * The check-mark action and the removed item callback reuse the same loader, so marking an
     * item re-fetches the deals.
     */
    private fun bindDeals(holder: DealsCardViewHolder) {
        val vm = dealsCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event?.handle { deals -> holder.bindDeals(deals, vm::selectItem) { launchUrl(deals.linkUrl) } } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setCheckMarkAction(onGetAction)
        // Gives the holder the id of the removed item and the loader to call after marking that
        // item.
        vm.observeRemovedItemId(Observer { itemId -> holder.markItemChecked(itemId.getContent(), onGetAction) })
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * A like opens yesUrl through launchUrl, while a dislike opens noUrl through
     * launchUrlWithSession, which posts to a different LiveData.
     */
    private fun bindReviewApp(holder: ReviewAppCardViewHolder) {
        val vm = reviewAppCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event?.handle {
            holder.setTitle(it.title); holder.setSubtitle(it.description); holder.setImageUrl(it.iconUrl)
            holder.setLikeText(it.yesTitle); holder.setDislikeText(it.noTitle)
            holder.setOnLikeClick { launchUrl(it.yesUrl) }; holder.setOnDislikeClick { launchUrlWithSession(it.noUrl) }
        } })
        val onGetAction: () -> Unit = { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * The error action is the same loader, so a retry goes through vm.get without a visibility
     * check.
     */
    private fun bindDresses(holder: DressesCardViewHolder) {
        val vm = dressesViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        // Each item maps to a DressItem with its url in the first and third slots and false last.
        // A null url or image becomes an empty string.
        vm.observeData(Observer { event -> event?.handle { holder.setTitle(it.title); holder.setItems(it.items.map { item -> DressItem(item.url.orEmpty(), item.imageUrl.orEmpty(), item.url.orEmpty(), false) }); holder.setItemClickListener(::launchUrl) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setErrorAction(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * && binds tighter than ||. For example, at position 5 with count 3 and threshold 2600, a card
     * at y 2500 with height 300 loads, while one at y 2700 does not.
     */
    fun isInVisibleArea(height: Int, y: Int, position: Int): Boolean {
        return position < getInitialVisibleCount() || height > 0 && y < visibilityThreshold
    }

    private fun bindReward(holder: RewardCardViewHolder) {
        // The contest card's view model is not in the build (reward/card), so the card only takes its slot.
        val itemView = holder.itemView
        // A null state fails isPending, so the empty loader is never even called.
        registerCard(holder, itemView, holder.adapterPosition, null) {}
    }

    /**
     * Only an exact Idle counts; null, Loading and Loaded all return false.
     */
    fun isPending(currentState: CardState?): Boolean {
        return CardState.Idle == currentState
    }

    private fun bindRealWedding(holder: RealWeddingCardViewHolder) {
        val vm = realWeddingCardViewModel
        // The holder has no views to bind yet; the card only loads.
        val onGetAction: () -> Unit = { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    private fun bindStaticCard(holder: StaticCardViewHolder) {
        val itemView = holder.itemView
        // A null state is never Idle, so this card never loads. It still takes a slot to keep
        // the indexes aligned with positions.
        registerCard(holder, itemView, holder.adapterPosition, null) {}
    }

    /**
     * Adding the entry before the checks is what lets loadIfInitiallyVisible find it at this
     * position.
     */
    fun registerCard(
        viewHolder: RecyclerView.ViewHolder,
        itemView: View,
        adapterPosition: Int,
        state: MutableLiveData<Event<CardState>>?,
        onGetAction: () -> Unit
    ) {
        boundCards.add(Triple(viewHolder, state, onGetAction))
        // Covers leading cards before layout, when the height is still 0 and the y test cannot
        // pass.
        loadIfInitiallyVisible(adapterPosition)
        // Checks again once the view has been laid out
        itemView.post {
            // Runs after the current layout pass. A view still at height 0 is skipped here and
            // waits for a later visibility scan.
            itemView.takeIf { it.height > 0 }?.let {
                loadIfVisible(it.height, it.absoluteYCoordinate, adapterPosition, onGetAction)
            }
        }
    }

    /**
     * The holder's action is the same loader, so a retry from the card re-fetches without checking
     * visibility.
     */
    private fun bindGuestList(holder: GuestListCardViewHolder) {
        val vm = guestListViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event?.handle { card -> holder.bindCard(card) { launchUrl(card.linkUrl) } } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setAction(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Same wiring as the guest list card: the card button opens buttonUrl, and the holder action
     * reloads.
     */
    private fun bindShop(holder: ShopCardViewHolder) {
        val vm = shopCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event?.handle { card -> holder.bindCard(card) { launchUrl(card.buttonUrl) } } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setAction(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Its loader is also the target of guestAppObserver, which matches this holder type in
     * boundCards.
     */
    private fun bindGuestApp(holder: GuestAppCardViewHolder) {
        val vm = guestAppViewModel
        vm.observeState(Observer { event -> event.handle { holder.state = it } })
        vm.observeData(Observer { event ->
            event?.handle { card -> holder.bindCard(card) { launchUrl(card.buttonUrl) } }
        })
        // A closedFlag of null counts as false, and the flag is read each time the loader runs.
        val onGetAction: () -> Unit = { vm.loadCard(sharedViewModel.closedFlag.value == true) }
        holder.cardAction = onGetAction
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Positions at or past the initial visible count are left to the post callback and to
     * visibility scans.
     */
    fun loadIfInitiallyVisible(position: Int) {
        if (position >= 0 && position < boundCards.size && position < getInitialVisibleCount()) {
            // Reads the entry for this position only when one exists; registerCard adds it
            // first.
            val (holder, _, onGetAction) = boundCards[position]
            val height = holder.itemView.height
            val itemView = holder.itemView
            loadIfVisible(height, itemView.absoluteYCoordinate, holder.adapterPosition, onGetAction)
        }
    }

    /**
     * Same preload pattern as the vendor card: preloaded stats are marked Loaded and pushed
     * without a request.
     */
    private fun bindStats(holder: StatsCardViewHolder) {
        val vm = statsViewModel
        vm.observeState(Observer { event -> event.handle { holder.state = it } })
        vm.observeData(Observer { event -> event?.handle { card -> holder.bindCard(card) { url, _ -> launchUrl(url, holder.clickTrackingEvent) } } })
        // Uses the preloaded stats when there are any, otherwise loads them
        val onGetAction: () -> Unit = {
            val stats = getPreloadedCards()?.stats
            vm.state.value = Event(if (stats != null) CardState.Loaded else CardState.Loading)
            if (stats != null) {
                vm.events.value = Event(stats)
            } else {
                vm.get()
            }
        }
        // The retry action ignores preloaded stats and always requests them.
        holder.setAction { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    /**
     * Removing all of this owner's observers first means only the most recently bound holder
     * receives data, and events from an earlier bind are not handled twice.
     */
    fun <T> CardViewModel<T>.observeData(observer: Observer<Event<T>?>) {
        events.removeObservers(owner)
        events.observe(owner, observer)
    }

    /**
     * Same replace-then-observe rule for the vendor list of the searched card.
     */
    private fun SearchedVendorsCardViewModel.observeItems(observer: Observer<Event<List<SearchedVendorItem>>>) {
        vendors.removeObservers(owner)
        vendors.observe(owner, observer)
    }

    /**
     * Observes selectedIndex, whose values bindDeals passes to markItemChecked as item ids.
     */
    private fun DealsCardViewModel.observeRemovedItemId(observer: Observer<Event<Int>>) {
        selectedIndex.removeObservers(owner)
        selectedIndex.observe(owner, observer)
    }

    /**
     * Replaces the owner's state observers, so a rebound holder is the only one that shows state
     * changes.
     */
    fun CardViewModel<*>.observeState(observer: Observer<Event<CardState>>) {
        state.removeObservers(owner)
        state.observe(owner, observer)
    }

    /**
     * Replaces the owner's item update observers, so only the current checklist holder handles
     * task results.
     */
    private fun CheckListCardViewModel.observeTaskResult(observer: Observer<Event<ChecklistItemEntity>>) {
        itemUpdate.removeObservers(owner)
        itemUpdate.observe(owner, observer)
    }

    /**
     * Posted, not set, so observers receive the value on the main thread and it may merge with an
     * earlier value that has not yet been delivered.
     */
    open fun updateValue(value: String) {
        sharedViewModel.updatedValue.postValue(value)
    }
}
