package app.cards

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cardviewmodel.CardViewModel
import checklist2.CheckListCardViewModel
import checklistholder.CheckListCardViewHolder
import checklistholder.removeTaskAndRefresh
import checklisttasks.CheckListTaskResult
import com.bravatec.android.lib.android.extensions.getAbsoluteYCoordinate
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import deals.DealsCardViewModel
import app.deals.DealsCardViewHolder
import app.dresses2.DressesCardViewModel
import dressesholder.DressesCardViewHolder
import livedata.Event
import guestlist.GuestListCardViewModel
import cards.guestlist.GuestListCardViewHolder
import bravarex.BravaRexCardViewModel
import app.bravarex.card.BravaRexCardViewHolder
import app.homescreen.CardState
import app.homescreen.HomeScreenViewModel
import keepsearchingitems.NorneVikVendorItem
import keepsearchingvendors.NorneVikVendorsCardViewModel
import keepsearchingvendorsholder.NorneVikVendorsCardViewHolder
import myvendor.LanvoVelViewModel
import myvendorholder.LanvoVelViewHolder
import net.wellavik.launcher.presentation.homescreen.model.preloadedcards.PreloadedCards
import recommendeditems.RecommendedVendorItem
import pelranix.PelraNixCardViewModel
import recommendedvendorsholder.PelraNixCardViewHolder
import registry.RegistryCardViewModel
import registryholder.RegistryCardViewHolder
import app.reviewcard.ReviewCardViewModel
import reviewapp.ReviewAppCardViewModel
import reviewappholder.ReviewAppCardViewHolder
import reviewholder.ReviewCardViewHolder
import reward.card.RewardCardViewModel
import rewardholder.RewardCardViewHolder
import sharedevents.SharedEvents
import garvito.GarviToCardViewModel
import sharerealweddingholder.GarviToCardViewHolder
import shop.ShopCardViewModel
import shopholder.ShopCardViewHolder
import staticcard.StaticCardViewHolder
import quanelix.QuaneLixCardViewModel
import toolsstatsholder.QuaneLixCardViewHolder
import websites.WebsitesCardViewModel
import websitesholder.WebsitesCardViewHolder

open class HomeCardsAdapter(
    private val owner: LifecycleOwner,
    private val sharedViewModel: HomeScreenViewModel,
    private val sharedEvents: SharedEvents,
    private val analyticsUtils: AnalyticsUtils,
    private val shopCardViewModel: ShopCardViewModel,
    private val garviToCardViewModel: GarviToCardViewModel,
    private val reviewAppCardViewModel: ReviewAppCardViewModel,
    private val rewardCardViewModel: RewardCardViewModel,
    private val bravaRexViewModel: BravaRexCardViewModel,
    private val guestListViewModel: GuestListCardViewModel,
    private val dealsCardViewModel: DealsCardViewModel,
    private val registryCardViewModel: RegistryCardViewModel,
    private val reviewCardViewModel: ReviewCardViewModel,
    private val dressesViewModel: DressesCardViewModel,
    private val recommendedViewModel: PelraNixCardViewModel,
    private val norneVikViewModel: NorneVikVendorsCardViewModel,
    private val checkListViewModel: CheckListCardViewModel,
    private val websitesViewModel: WebsitesCardViewModel,
    private val quaneLixViewModel: QuaneLixCardViewModel,
    private val myVendorViewModel: LanvoVelViewModel
) : HomeCardsDelegate {

    private var initialVisibleCount = 0
    private var preloadedCards: PreloadedCards? = null

    // A card counts as visible up to 30% below the screen height
    val visibilityThreshold: Double by lazy {
        val screenHeight = sharedViewModel.screenHeight
        // Example: a screen height of 1000 gives a threshold of 1300.
        screenHeight + 0.3 * screenHeight
    }

    // Bound cards by position: view holder, its state and the action that loads its content
    val boundCards: MutableList<Triple<RecyclerView.ViewHolder, MutableLiveData<Event<CardState>>?, () -> Unit>> by lazy {
        mutableListOf()
    }

    /**
     * Re-checks every bound card whenever the scroll position changes.
     */
    private val visibilityObserver = Observer<Boolean> {
        for ((holder, _, onGetAction) in boundCards) {
            val height = holder.itemView.height
            val itemView = holder.itemView
            loadIfVisible(height, itemView.getAbsoluteYCoordinate(), holder.adapterPosition, onGetAction)
        }
    }

    private val reloadObserver = Observer<Boolean> {
        for ((_, state, _) in boundCards) {
            // This only marks each card Pending. The fetch happens on the next visibility check,
            // so only cards that are on screen then reload.
            state?.value = Event(CardState.Pending)
        }
    }

    private val bravaRexObserver = Observer<Boolean> { refresh ->
        if (refresh) {
            for ((holder, _, onGetAction) in boundCards) {
                if (holder is BravaRexCardViewHolder) {
                    // Calls the loader directly, skipping the visibility and Pending checks.
                    onGetAction()
                }
            }
        }
    }

    private val resetObserver = Observer<Boolean> { value ->
        for ((holder, _, _) in boundCards) {
            if (holder is NorneVikVendorsCardViewHolder) {
                // A holder of this type is never a checklist, so the remaining checks are skipped.
                holder.setSelectedItem(null)
                continue
            }
            if (holder is CheckListCardViewHolder) {
                // The reset value is passed through as the checklist's show-completed flag.
                holder.setShowCompleted(value)
            }
        }
    }

    /**
     * Must run before the list is bound again, or positions no longer map to entries.
     */
    override fun clearCards() {
        boundCards.clear()
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is ShopCardViewHolder -> bindShop(viewHolder)
            is GarviToCardViewHolder -> bindGarviTo(viewHolder)
            is ReviewAppCardViewHolder -> bindReviewApp(viewHolder)
            is RewardCardViewHolder -> bindReward(viewHolder)
            is ReviewCardViewHolder -> bindReview(viewHolder)
            is BravaRexCardViewHolder -> bindBravaRex(viewHolder)
            is GuestListCardViewHolder -> bindGuestList(viewHolder)
            is DealsCardViewHolder -> bindDeals(viewHolder)
            is RegistryCardViewHolder -> bindRegistry(viewHolder)
            is DressesCardViewHolder -> bindDresses(viewHolder)
            is PelraNixCardViewHolder -> bindPelraNix(viewHolder)
            is NorneVikVendorsCardViewHolder -> bindNorneVik(viewHolder)
            is CheckListCardViewHolder -> bindCheckList(viewHolder)
            is WebsitesCardViewHolder -> bindWebsites(viewHolder)
            is LanvoVelViewHolder -> bindMyVendor(viewHolder)
            is QuaneLixCardViewHolder -> bindQuaneLix(viewHolder)
            is StaticCardViewHolder -> bindStaticCard(viewHolder)
        }
    }

    override fun startObserving() {
        // All four observers are tied to owner and stop when its lifecycle ends.
        sharedViewModel.scrollChanged.observe(owner, visibilityObserver)
        sharedViewModel.reloadCards.observe(owner, reloadObserver)
        sharedViewModel.refreshBravaRex.observe(owner, bravaRexObserver)
        sharedViewModel.resetCards.observe(owner, resetObserver)
    }

    private fun bindWebsites(holder: WebsitesCardViewHolder) {
        val vm = websitesViewModel
        // handle consumes the event, so a state is applied once and not replayed to a later
        // observer.
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this, vm) } })
        // peekContent does not consume the event, so the enabled flag is re-applied on every
        // rebind.
        vm.observeEnabled(Observer { value -> holder.setEnabled(value.peekContent()) })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    override fun setInitialVisibleCount(count: Int) {
        initialVisibleCount = count
    }

    private fun bindNorneVik(holder: NorneVikVendorsCardViewHolder) {
        val vm = norneVikViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this, vm) } })
        vm.observeItems(Observer { items ->
            holder.setItems(items.peekContent())
            holder.refresh()
        })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    override fun getPreloadedCards(): PreloadedCards? {
        return preloadedCards
    }

    private fun bindMyVendor(holder: LanvoVelViewHolder) {
        val vm = myVendorViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        // Uses the preloaded vendors when there are any, otherwise loads them
        val onGetAction: () -> Unit = {
            val vendorsManager = getPreloadedCards()?.vendorsManager
            vm.state.value = Event(if (vendorsManager != null) CardState.Loaded else CardState.Loading)
            if (vendorsManager != null) {
                vm.data.value = Event(vendorsManager)
            } else {
                vm.get()
            }
        }
        // Retry always fetches and never uses the preloaded vendors.
        holder.setOnRetryClick { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    open fun postMessage(text: String) {
        sharedViewModel.message.postValue(text)
    }

    override fun setPreloadedCards(cards: PreloadedCards?) {
        preloadedCards = cards
    }

    private fun bindCheckList(holder: CheckListCardViewHolder) {
        val vm = checkListViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this, vm) } })
        vm.observeTaskResult(Observer { item ->
            if (item.peekContent().shouldRemove) {
                holder.removeTaskAndRefresh(item.peekContent().task)
                // Reports the removal back after the holder has already dropped the task.
                vm.setTaskRemoved(true)
            } else {
                holder.refresh()
            }
        })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    override fun openUrl(url: String, tracking: String?) {
        if (tracking != null) {
            // Tracking is posted before the URL.
            sharedViewModel.tracking.postValue(tracking)
        }
        sharedViewModel.urlToOpen.postValue(Event(url))
    }

    private fun bindPelraNix(holder: PelraNixCardViewHolder) {
        val vm = recommendedViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this, vm) } })
        vm.observeItems(Observer { items ->
            holder.setItems(items.peekContent())
            holder.refresh()
        })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    open fun getInitialVisibleCount(): Int {
        return initialVisibleCount
    }

    override fun openWebUrl(url: String, tracking: String?) {
        if (tracking != null) {
            // Tracking is posted before the URL.
            sharedViewModel.tracking.postValue(tracking)
        }
        sharedViewModel.webUrlToOpen.postValue(Event(url))
    }

    private fun bindRegistry(holder: RegistryCardViewHolder) {
        val vm = registryCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    override fun trackEvent(event: String, key: String?, value: String?) {
        sharedViewModel.trackingEvent.postValue(Triple(event, key, value))
    }

    private fun bindReview(holder: ReviewCardViewHolder) {
        val vm = reviewCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    private fun loadIfVisible(height: Int, y: Int, position: Int, action: () -> Unit) {
        val cards = boundCards
        // A position outside boundCards, such as -1 for a holder not yet attached to a position,
        // does nothing instead of throwing.
        if ((if (position < 0 || position >= cards.size) null else cards) != null) {
            // The entry is looked up by adapter position, so boundCards only matches the screen
            // while cards are registered in position order after a clearCards().
            val state = boundCards[position].second
            val value = state?.value
            // Only a Pending card fetches, so repeated scroll events never reload a card that is
            // already Loading or Loaded.
            if (isInVisibleArea(height, y, position) && isPending(value?.peekContent())) {
                action()
            }
        }
    }

    private fun bindDeals(holder: DealsCardViewHolder) {
        val vm = dealsCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this, vm) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        // The holder gets the loader so it can fetch again after removing an item.
        vm.observeRemovedItemId(Observer { itemId -> holder.removeItem(itemId.peekContent(), onGetAction) })
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    private fun bindReviewApp(holder: ReviewAppCardViewHolder) {
        val vm = reviewAppCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        // This card has no retry button. It loads only through visibility.
        val onGetAction: () -> Unit = { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    private fun bindDresses(holder: DressesCardViewHolder) {
        val vm = dressesViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    fun isInVisibleArea(height: Int, y: Int, position: Int): Boolean {
        // The first initialVisibleCount positions load even before layout. Any other card must
        // have been measured (height > 0) and have its top above the threshold. For example, with
        // screenHeight 2000 the threshold is 2600, so a card starting at y = 2500 loads.
        return position < getInitialVisibleCount() || height > 0 && y < visibilityThreshold
    }

    private fun bindReward(holder: RewardCardViewHolder) {
        val vm = rewardCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    fun isPending(currentState: CardState?): Boolean {
        return CardState.Pending == currentState
    }

    private fun bindGarviTo(holder: GarviToCardViewHolder) {
        val vm = garviToCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    private fun bindStaticCard(holder: StaticCardViewHolder) {
        val itemView = holder.itemView
        // A null state is never Pending, so this card never loads. It still takes a slot to keep
        // the indexes aligned with positions.
        registerCard(holder, itemView, holder.adapterPosition, null) {}
    }

    fun registerCard(
        viewHolder: RecyclerView.ViewHolder,
        itemView: View,
        adapterPosition: Int,
        state: MutableLiveData<Event<CardState>>?,
        onGetAction: () -> Unit
    ) {
        // The entry is added before loadIfInitiallyVisible, which reads
        // boundCards[adapterPosition].
        boundCards.add(Triple(viewHolder, state, onGetAction))
        // Before layout, height is 0. Only the initially visible positions can load here, and they
        // do so through the position check.
        loadIfInitiallyVisible(adapterPosition)
        // Checks again once the view has been laid out
        itemView.post {
            // A view still at height 0 after the post has not been measured, so it waits for a
            // scroll event instead.
            itemView.takeIf { it.height > 0 }?.let {
                loadIfVisible(it.height, it.getAbsoluteYCoordinate(), adapterPosition, onGetAction)
            }
        }
    }

    private fun bindGuestList(holder: GuestListCardViewHolder) {
        val vm = guestListViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    private fun bindShop(holder: ShopCardViewHolder) {
        val vm = shopCardViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    private fun bindBravaRex(holder: BravaRexCardViewHolder) {
        val vm = bravaRexViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event ->
            event.handle { holder.bind(it, this) }
            // Reset on every data event, so the action always reads the holder's current position.
            holder.setOnAction { loadIfInitiallyVisible(holder.adapterPosition) }
        })
        val onGetAction: () -> Unit = { vm.get() }
        holder.setOnRetryClick(onGetAction)
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    fun loadIfInitiallyVisible(position: Int) {
        if (position < getInitialVisibleCount()) {
            // Assumes an entry for this position already exists, which registerCard guarantees by
            // adding it first.
            val (holder, _, onGetAction) = boundCards[position]
            val height = holder.itemView.height
            val itemView = holder.itemView
            loadIfVisible(height, itemView.getAbsoluteYCoordinate(), holder.adapterPosition, onGetAction)
        }
    }

    private fun bindQuaneLix(holder: QuaneLixCardViewHolder) {
        val vm = quaneLixViewModel
        vm.observeState(Observer { event -> event.handle { holder.setState(it) } })
        vm.observeData(Observer { event -> event.handle { holder.bind(it, this) } })
        // Uses the preloaded stats when there are any, otherwise loads them
        val onGetAction: () -> Unit = {
            val quaneLix = getPreloadedCards()?.quaneLix
            vm.state.value = Event(if (quaneLix != null) CardState.Loaded else CardState.Loading)
            if (quaneLix != null) {
                vm.data.value = Event(quaneLix)
            } else {
                vm.get()
            }
        }
        // Retry always fetches and never uses the preloaded stats.
        holder.setOnRetryClick { vm.get() }
        val itemView = holder.itemView
        registerCard(holder, itemView, holder.adapterPosition, vm.state, onGetAction)
    }

    fun <T> CardViewModel<T>.observeData(observer: Observer<Event<T>>) {
        // Drops the observers this owner added earlier, so a rebound holder does not keep a
        // second, stale observer. Every observer from this owner on that LiveData is removed, not
        // just one.
        data.removeObservers(owner)
        data.observe(owner, observer)
    }

    private fun NorneVikVendorsCardViewModel.observeItems(observer: Observer<Event<List<NorneVikVendorItem>>>) {
        items.removeObservers(owner)
        items.observe(owner, observer)
    }

    private fun PelraNixCardViewModel.observeItems(observer: Observer<Event<List<RecommendedVendorItem>>>) {
        items.removeObservers(owner)
        items.observe(owner, observer)
    }

    private fun DealsCardViewModel.observeRemovedItemId(observer: Observer<Event<Int>>) {
        removedItemId.removeObservers(owner)
        removedItemId.observe(owner, observer)
    }

    private fun WebsitesCardViewModel.observeEnabled(observer: Observer<Event<Boolean>>) {
        enabledEvent.removeObservers(owner)
        enabledEvent.observe(owner, observer)
    }

    fun CardViewModel<*>.observeState(observer: Observer<Event<CardState>>) {
        // Same replace-on-bind rule as observeData.
        state.removeObservers(owner)
        state.observe(owner, observer)
    }

    private fun CheckListCardViewModel.observeTaskResult(observer: Observer<Event<CheckListTaskResult>>) {
        taskResult.removeObservers(owner)
        taskResult.observe(owner, observer)
    }

    open fun updateValue(value: String) {
        sharedViewModel.updatedValue.postValue(value)
    }
}
