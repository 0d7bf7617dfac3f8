/*
 * Holds the event detail screen's state: the guest list regrouped by the selected tab, the tabs
 * allowed by the event settings, and loading and error states. The loads and guest moves run
 * through RxJava singles on ioScheduler, are mapped to a ViewState, and are written to
 * viewStateLiveData on mainScheduler. getDetail keeps the loaded EventDetailResponse in response,
 * and every later tab switch rebuilds its list from that cached value without refetching. A
 * successful move writes its Content state first and then calls getDetail, so the reload starts
 * with the guard already cleared.
 */
package eventdetail

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import guestlist.state2.ErrorState
import guestlist.state2.GuestListState
import app.guest.usecase.EventResultSource
import eventform.GetEventFormErrors
import eventsettings.GetEventSettingsUseCase
import app.guest.items.GuestItem
import movetogroup.MoveGuestToGroupErrors
import movetogroup.MoveGuestToGroupUseCase
import app.guestlist.GuestErrorResponse
import app.guestlist.GuestListService
import movetomenu.MoveGuestToMenuErrors
import movetomenu.MoveGuestToMenuUseCase
import net.wellavik.planner.multi.guestlist.presentation.commons.model.EventFormInfo
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailHeader
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailResponse
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.GuestStatus
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Single

/**
 * The three LiveData getters expose the same objects the private lazies create, so writes through
 * either name reach the same observers.
 */
internal class EventDetailViewModel constructor(
    private val eventId: Int,
    private val getEventUseCase: EventResultSource,
    private val getEventSettingsUseCase: GetEventSettingsUseCase,
    private val moveGuestToGroupUseCase: MoveGuestToGroupUseCase,
    private val moveGuestToListUseCase: GuestListService,
    private val moveGuestToMenuUseCase: MoveGuestToMenuUseCase,
    private val analyticsUtils: AnalyticsUtils,
    private val showInputAddGuest: Boolean
) : ViewModel(), EventDetailView, RxSubscriber by RxSubscriberImpl() {

    override fun canEditGuests() = true

    override fun canShowAddGuest() = showInputAddGuest

    /**
     * Stays null until the first successful loadEvent; buildViewState answers with an error state
     * while it is null.
     */
    override var response: EventDetailResponse? = null

    /**
     * The selected tab starts as GROUPS, so the first load shows groups until showTab changes it.
     */
    private val viewTypeLiveData by lazy { MutableLiveData(EventDetailViewType.GROUPS) }
    /**
     * Starts empty and gets filled only when reload has read the event settings.
     */
    private val visibleViewTypesLiveData by lazy { MutableLiveData(emptyList<EventDetailViewType>()) }
    private val viewStateLiveData by lazy { MutableLiveData<ViewState>() }

    private val hasResponse
        get() = response != null

    // True while a loading state is the current view state
    private val loading: Boolean
        get() { return (viewState.value as? ViewState.Content<*>)?.value is GuestListState.LoadingState }

    /**
     * Passed as onAddClick to every tab's list, so any add action posts an AddGuestState carrying
     * the group id it received, which may be null.
     */
    private val onContentChanged: (Int?) -> Unit = { highlightedGroupId ->
        viewStateLiveData.postValue(

            ViewState.Content(
                GuestListState.AddGuestState(
                    highlightedGroupId
                )
            )
        )
    }

    /**
     * The state is set synchronously on the main thread, so `loading` turns true at once and a
     * second call in the same frame returns at its guard. LiveData.setValue may not be called from
     * a background thread, so other threads fall back to postValue.
     */
    private fun postLoadingState(showProgressBar: Boolean = true) {
        val state = ViewState.Content(
            GuestListState.LoadingState(
                showProgressBar
            )
        )
        if (Looper.myLooper() == Looper.getMainLooper()) {
            viewStateLiveData.value = state
        } else {
            viewStateLiveData.postValue(state)
        }
    }

    private fun EventDetailResponse.toEventDetailHeader() = EventDetailHeader(
        iconUrl,
        title,
        totalGuests,
        totalAttending,
        totalDeclined
    )

    // Wraps the use case errors into the errors shown by the view
    private fun ErrorResponse.toViewModelError(): ErrorResponse = when (this) {
        is GetEventFormErrors.FormErrorResponse -> ErrorState.CauseError(this)
        is MoveGuestToGroupErrors.MoveFailed -> ErrorState.ThrowableError(this)
        is MoveGuestToMenuErrors.MoveFailed -> ErrorState.ThrowableError(this)
        is GuestErrorResponse.NotMoved -> ErrorState.ThrowableError(this)
        else -> this
    }

    override val viewState: MutableLiveData<ViewState>
        get() = viewStateLiveData

    override val viewTypes: MutableLiveData<List<EventDetailViewType>>
        get() = visibleViewTypesLiveData

    override val selectedTab: MutableLiveData<EventDetailViewType>
        get() = viewTypeLiveData

    /**
     * Picking the tab that is already selected does nothing; otherwise the cached response is
     * regrouped with isFirstTime false, so items animate and settings are not requested.
     */
    override fun showTab(tab: EventDetailViewType) {
        if (selectedTab.value != tab) {
            selectedTab.value = tab
            viewStateLiveData.postValue(buildViewState(tab, false))
        }
    }

    /**
     * Example: menus disabled and tables enabled give every view type except MENU. This runs
     * inside reload's map on the io scheduler, which is why it uses postValue.
     */
    private fun updateVisibleViewTypes(settings: EventFormInfo.Settings) {
        viewTypes.postValue(
            EventDetailViewType.values().toList().filter {
                when {
                    it == EventDetailViewType.MENU -> settings.isMenuEnabled
                    it == EventDetailViewType.SEATING_CHART -> settings.isTableEnabled
                    else -> true
                }
            }
        )
    }

    /**
     * For each tab, the tab's own bucket list and the matching Guest property reference are passed
     * to combineGroupsAndGuests.
     */
    private fun buildViewState(
        viewType: EventDetailViewType,
        isFirstTime: Boolean = false,
        highlightedGuest: Int? = null,
        highlightedGroup: Int? = null
    ): ViewState {
        return response?.let { value ->
            val groupedGuests = when (viewType) {
                // Only in the groups tab, entries are dropped unless their sub-items hold at least
                // one GuestItem with a non-null guest. A group with no sub-items, or with only
                // guest-less items, disappears.
                EventDetailViewType.GROUPS -> {
                    combineGroupsAndGuests(
                        value.groupList,
                        value.guestList.toMutableList(),
                        Guest::groupId,
                        onAddClick = onContentChanged,
                        eventId = eventId
                    ).filter {
                        it.subItems?.filterIsInstance<GuestItem>()?.let { subItems ->
                            subItems.any { guestItem ->
                                guestItem.guest != null
                            }
                        } == true
                    }
                }
                // The attendance buckets are the fixed guestStatuses from the companion object,
                // not data from the response.
                EventDetailViewType.ATTENDANCE -> combineGroupsAndGuests(
                    guestStatuses,
                    value.guestList.toMutableList(),
                    Guest::statusId,
                    onAddClick = onContentChanged,
                    eventId = eventId
                )
                EventDetailViewType.MENU -> combineGroupsAndGuests(
                    value.menuList,
                    value.guestList.toMutableList(),
                    Guest::menuId,
                    onAddClick = onContentChanged,
                    eventId = eventId
                )
                EventDetailViewType.LISTS -> combineGroupsAndGuests(
                    value.listList,
                    value.guestList.toMutableList(),
                    Guest::listId,
                    onAddClick = onContentChanged,
                    eventId = eventId
                )
                EventDetailViewType.SEATING_CHART -> combineGroupsAndGuests(
                    value.tableList,
                    value.guestList.toMutableList(),
                    Guest::tableId,
                    onAddClick = onContentChanged,
                    eventId = eventId
                )
            }.toMutableList()

            // A pending-guests banner with a count of 0 or less is turned into null. isFirstTime
            // true asks for settings and turns off item animation.
            ViewState.Content(
                GuestListState.LoadedState(
                    header = value.toEventDetailHeader(),
                    groupList = groupedGuests,
                    banner = value.banner,
                    pendingGuestsBanner = value.pendingGuestsBanner?.takeIf { it.pendingNumber > 0 },
                    needsGetSettings = isFirstTime,
                    animateItems = isFirstTime.not(),
                    scrollToPosition = when {
                        // A highlighted guest takes precedence. When both ids are given, only the
                        // guest position is used, and -1 means no scroll.
                        highlightedGuest != null -> getGuestFlatPosition(groupedGuests, highlightedGuest)
                        highlightedGroup != null -> getGroupFlatPosition(groupedGuests, highlightedGroup)
                        else -> -1
                    }
                )
            )
        } ?: ViewState.Error(NullPointerException())
    }

    /**
     * A stream error is turned into a Failure carrying FormErrorResponse, which toViewModelError
     * then wraps in a CauseError.
     */
    override fun reload() {
        getEventSettingsUseCase
            .getEventForm(eventId, EventFormInfo::class)
            .onErrorResumeNext { Single.just(Failure(GetEventFormErrors.FormErrorResponse(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(it.error.toViewModelError())
                    is Success -> {
                        // The visible tabs are updated from the same settings that go into the
                        // EventFormState.
                        updateVisibleViewTypes(it.value.settings)
                        ViewState.Content(GuestListState.EventFormState(it.value))
                    }
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state ->
                viewStateLiveData.value = state
            }
            .addTo(disposables)
    }

    /**
     * If a load or move already shows LoadingState, the call returns at once and its highlight
     * arguments are dropped.
     */
    override fun getDetail(showProgressBar: Boolean, highlightedGuest: Int?, highlightedGroup: Int?) {
        if (loading) return
        postLoadingState(showProgressBar)

        getEventUseCase.loadEvent(eventId, EventDetailResponse::class)
            .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
            .subscribeOn(ioScheduler)
            .doOnSuccess {
                // doOnSuccess runs before map assigns response, so on the first successful load
                // hasResponse is still false. Tracking therefore fires once per ViewModel, not on
                // reloads.
                if (it is Success && !hasResponse) {
                    analyticsUtils.trackInWebView(it.value.trackingInfo.javascript)
                }
            }
            .map {
                when (it) {
                    is Failure -> ViewState.Error(it.error.toViewModelError())
                    is Success -> {
                        // The response is cached from the io thread; showTab later reads it on the
                        // main thread.
                        response = it.value
                        // The tab selected at this moment is used, with GROUPS as the fallback
                        // when it is null.
                        buildViewState(
                            viewType = selectedTab.value ?: EventDetailViewType.GROUPS,
                            isFirstTime = true,
                            highlightedGuest = highlightedGuest,
                            highlightedGroup = highlightedGroup
                        )
                    }
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state ->
                viewStateLiveData.value = state
            }
            .addTo(disposables)
    }

    /**
     * The guest ids are sent, not the Guest objects. group is the target id and is reused as the
     * highlight after the reload.
     */
    override fun moveGuestsToGroup(guestsToMove: List<Guest>, group: Int) {
        if (loading) return
        postLoadingState()

        moveGuestToGroupUseCase
            .execute(guestsToMove.map { it.id }, group)
            .onErrorResumeNext { Single.just(Failure(MoveGuestToGroupErrors.MoveFailed(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(it.error.toViewModelError())
                    is Success -> ViewState.Content(it)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state ->
                viewStateLiveData.value = state
                // Writing the Content state just above replaced LoadingState, so this getDetail
                // passes its own loading check. If the order were reversed, the reload would
                // return early.
                if (state is ViewState.Content<*>) {
                    getDetail(highlightedGroup = group)
                }
            }
            .addTo(disposables)
    }

    override fun moveGuestsToList(guestsToMove: List<Guest>, group: Int) {
        moveGuestToListUseCase
            .addGuestsToList(guestsToMove.map { it.id }, group, eventId)
            .onErrorResumeNext { Single.just(Failure(GuestErrorResponse.NotMoved(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(it.error.toViewModelError())
                    is Success -> ViewState.Content(it)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state ->
                viewStateLiveData.value = state
                // Unlike the group and menu moves, this has no loading guard; it reloads after
                // the Content state is set on the main thread.
                if (state is ViewState.Content<*>) {
                    getDetail(highlightedGroup = group)
                }
            }
            .addTo(disposables)
    }

    /**
     * Follows the same steps as moveGuestsToGroup. The reload passes the menu id as
     * highlightedGroup, which only scrolls correctly when the menu tab is the one shown.
     */
    override fun moveGuestsToMenu(guestsToMove: List<Guest>, menu: Int) {
        if (loading) return
        postLoadingState()

        moveGuestToMenuUseCase
            .execute(guestsToMove.map { it.id }, menu, eventId)
            .onErrorResumeNext { Single.just(Failure(MoveGuestToMenuErrors.MoveFailed(it))) }
            .subscribeOn(ioScheduler)
            .map {
                when (it) {
                    is Failure -> ViewState.Error(it.error.toViewModelError())
                    is Success -> ViewState.Content(it)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state ->
                viewStateLiveData.value = state
                if (state is ViewState.Content<*>) {
                    // The menu id is treated as a group id when the flat scroll position is looked
                    // up.
                    getDetail(highlightedGroup = menu)
                }
            }
            .addTo(disposables)
    }

    /**
     * The retry uses the defaults of getDetail and has no highlight. It is ignored while a load is
     * already in progress.
     */
    override fun retry() {
        getDetail()
    }

    /**
     * Clearing the disposables drops any load or move still running, so no subscriber writes to
     * viewStateLiveData after the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Holds every Guest.Status except NONE, each wrapped in a GuestStatus, in declaration
         * order. These are the attendance buckets, matched against Guest::statusId.
         */
        @JvmField
        val guestStatuses = Guest.Status.values()
            .mapNotNull { status ->
                status
                    .takeIf { it != Guest.Status.NONE }
                    ?.let { GuestStatus(it) }
            }
    }
}
