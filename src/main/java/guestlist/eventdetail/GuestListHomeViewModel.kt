/*
 * Loads the guest home on each refresh, caches the converted response, and rebuilds the list state
 * from that cache whenever the tab changes. refresh posts a Waiting state and fetches on the IO
 * scheduler. Back on the main thread, it stores the response, publishes the event strip, clears
 * the loading view, then posts what buildContent returns. buildContent sorts guests into sections
 * by the current tab's key (group, status, menu, table or list) and works out a scroll target.
 * Moving guests ends in a refresh that scrolls to the target group, and every subscription goes to
 * disposables, which onCleared clears.
 */
package guestlist.eventdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.guest.data.GuestRepository
import app.guest.data.InvitationTemplateRepository
import app.guestlist.banner.GuestListGroupHeaderItem
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import guestlist.action.GuestListAction
import guestlist.action.GuestListError
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.libraries.base.classes.ViewState
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.MessageOptions
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestEvent
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.GuestStatus
import net.wellavik.planner.multi.guestlist.presentation.fragments.home.model.GuestListResponse

/**
 * The guest list home: every guest of the wedding grouped by the selected tab, the events strip
 * and the banners, from guestlist/home.
 */
internal class GuestListHomeViewModel(
    private val userId: String?,
    private val guestRepository: GuestRepository,
    private val invitationRepository: InvitationTemplateRepository,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), EventDetailView, Converter, RxSubscriber by RxSubscriberImpl() {

    /**
     * Last successful load, null until then. While null, refresh treats the next success as the
     * first load for tracking, and buildContent returns an error.
     */
    private var response: GuestListResponse? = null

    /**
     * Carries both Waiting actions and content, so the view sees states in the order refresh sets
     * them.
     */
    override val viewState = MutableLiveData<ViewState>()
    override val eventListState = MutableLiveData<List<GuestEvent>>()
    /**
     * Every EventDetailViewType value in declaration order, offered as tabs.
     */
    override val tabs = MutableLiveData(EventDetailViewType.values().toList())
    /**
     * Starts on GROUPS, the same tab buildContent falls back to when this holds null.
     */
    override val tabState = MutableLiveData(EventDetailViewType.GROUPS)

    override fun getResponse(): GuestListResponse? = response

    // Nothing here saves a name typed inline, so a group's "Add guest" row opens the guest form.
    override fun canShowAddGuest(): Boolean = false

    override fun canEditGuests(): Boolean = true

    /**
     * Runs refresh with the default arguments declared by the interface.
     */
    override fun retry() = refresh()

    override fun refresh(showLoading: Boolean, scrollToGuestId: Int?, scrollToGroupId: Int?) {
        // Posted before the request, so the view can show loading at once when showLoading is
        // true.
        viewState.value = ViewState.Content(GuestListAction.Waiting(showLoading))
        guestRepository.getGuestHome()
            .map { it.convert(GuestListResponse::class) }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                when (result) {
                    is Success -> {
                        // Tracking fires on the first load only, as on the event detail.
                        if (response == null) analyticsUtils.trackInWebView(result.value.trackingInfo.javascript)
                        // Stored before buildContent runs, since buildContent reads only this
                        // field.
                        response = result.value
                        eventListState.value = result.value.eventList
                        // The list's content leaves the loading view as it is, so it is hidden first.
                        viewState.value = ViewState.Content(GuestListAction.Waiting(false))
                        viewState.value = buildContent(scrollToGuestId, scrollToGroupId)
                    }
                    is Failure -> viewState.value = ViewState.Error(
                        if (result.error is NoInternet) ErrorResponse.NoInternet(result.error) else ErrorResponse.Unexpected(result.error)
                    )
                }
            }, { viewState.value = ViewState.Error(GuestListError.ThrowableError(it)) })
            .addTo(disposables)
    }

    /**
     * Choosing the tab that is already current does nothing.
     */
    override fun setCurrentTab(tab: EventDetailViewType) {
        if (tabState.value != tab) {
            tabState.value = tab
            // Rebuilds from the cached response without a request; before the first load this
            // posts an error state.
            viewState.value = buildContent()
        }
    }

    private fun buildContent(scrollToGuestId: Int? = null, scrollToGroupId: Int? = null): ViewState {
        val value = response ?: return ViewState.Error(GuestListError.UnexpectedError(NullPointerException()))
        val onAddClick: (Int?) -> Unit = { viewState.value = ViewState.Content(GuestListAction.AddGuest(it)) }
        // A fresh copy on each build, so the cached guest list itself is not handed to
        // combineGroupsAndGuests.
        val guests = value.guestList.toMutableList()
        val groups = when (tabState.value ?: EventDetailViewType.GROUPS) {
            EventDetailViewType.GROUPS -> combineGroupsAndGuests(value.groupList, guests, Guest::groupId, onAddClick = onAddClick)
            // Attendance sections come from the companion's fixed statuses, not from the response.
            EventDetailViewType.ATTENDANCE -> combineGroupsAndGuests(guestStatuses, guests, Guest::statusId, onAddClick = onAddClick)
            EventDetailViewType.MENU -> combineGroupsAndGuests(value.menuList, guests, Guest::menuId, onAddClick = onAddClick)
            EventDetailViewType.SEATING_CHART -> combineGroupsAndGuests(value.tableList, guests, Guest::tableId, onAddClick = onAddClick)
            EventDetailViewType.LISTS -> combineGroupsAndGuests(value.list, guests, Guest::listId, onAddClick = onAddClick)
        }
        // Totals come straight from the response, not from counting the built sections.
        return ViewState.Content(
            GuestListAction.GuestListContent(
                groupList = groups,
                banner = value.banner,
                showOnBoarding = value.showOnboarding,
                scrollToPosition = scrollPosition(groups, scrollToGuestId, scrollToGroupId),
                iconUrl = value.iconUrl,
                totalGuests = value.totalGuests,
                totalAttending = value.totalAttending,
                totalDeclined = value.totalDeclined
            )
        )
    }

    // A guest takes precedence over a group; with neither, -1 means no scroll.
    private fun scrollPosition(groups: MutableList<GuestListGroupHeaderItem>, guestId: Int?, groupId: Int?) = when {
        guestId != null -> getGuestFlatPosition(groups, guestId)
        groupId != null -> getGroupFlatPosition(groups, groupId)
        else -> -1
    }

    override fun moveGuestsToGroup(guestsToMove: List<Guest>, groupId: Int) {
        // Waiting with its default argument while the assignment runs.
        viewState.value = ViewState.Content(GuestListAction.Waiting())
        // Only guest ids are sent. On success, refresh(false, groupId) reloads without the loading
        // view and scrolls to the target group.
        guestRepository.assignGuestsToGroup(guestsToMove.map { it.id }, groupId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                when (result) {
                    is Success -> refresh(false, scrollToGroupId = groupId)
                    is Failure -> viewState.value = ViewState.Error(GuestListError.UnexpectedError(result.error))
                }
            }, { viewState.value = ViewState.Error(GuestListError.ThrowableError(it)) })
            .addTo(disposables)
    }

    /**
     * Messages go out only once the couple's email is confirmed; a confirmation once seen is kept
     * in the preferences, so later checks don't ask the server.
     */
    override fun selectMessageOption(messageOption: MessageOptions?) {
        // The key is the prefix followed by userId, for example emailConfirmed_42 for user 42. On
        // success, the result's value travels in EmailConfirmed together with the chosen option.
        invitationRepository.deletePreference(PREFERENCES_NAME, "$EMAIL_CONFIRMED_KEY$userId")
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ result ->
                viewState.value = when (result) {
                    is Success -> ViewState.Content(GuestListAction.EmailConfirmed(messageOption, result.value))
                    is Failure -> ViewState.Error(GuestListError.MessageError(messageOption))
                }
            }, { viewState.value = ViewState.Error(GuestListError.MessageError(messageOption)) })
            .addTo(disposables)
    }

    override fun showMessage(label: String) {
        // Only tracks the label; the view state is left unchanged.
        analyticsUtils.track(label)
    }

    override fun onCleared() {
        // Clears the subscriptions added with addTo before the base cleanup runs.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val PREFERENCES_NAME = "guestlist"
        private const val EMAIL_CONFIRMED_KEY = "emailConfirmed_"

        // Every status but NONE is an attendance section, as on the event detail.
        val guestStatuses = Guest.Status.values().filter { it != Guest.Status.NONE }.map { GuestStatus(it) }
    }
}
