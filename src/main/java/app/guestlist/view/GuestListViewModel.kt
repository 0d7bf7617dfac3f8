/*
 * Keeps a list of selected guests and runs one of three use-case calls on that selection: changing
 * their status, deleting them, or removing them from the event. Guests are added to or removed
 * from the selection one by one, and when a group list arrives, guests already flagged isSelected
 * are added too. Each call first posts Loading, then sets either a Content or an Error state on
 * the same LiveData. hideLoading publishes the groups stored by the last showTables call, so
 * showTables has to run first.
 */
package app.guestlist.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.guest.items.GuestItem
import app.guestlist.banner.GuestListGroupHeaderItem
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import core.gueststatus.GuestStatusErrorResponse
import core.gueststatus.GuestStatusUseCase
import guest.usecase.GuestUseCase
import guest.usecase.UseCaseError
import weltanix.usecase.RemoveGuestError
import weltanix.usecase.RemoveGuestFromEventUseCase
import guestlist.state.GuestListError
import guestlist.state.GuestListState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

/**
 * eventId is used as the table id, so when it is null, showStatus and refresh return without doing
 * anything.
 */
internal class GuestListViewModel(
    val eventId: Int?,
    val deleteGuestUC: GuestUseCase,
    val removeGuestFromEventUC: RemoveGuestFromEventUseCase,
    val editGuestStatusForEventUC: GuestStatusUseCase
) : ViewModel(), GuestListView, RxSubscriber by RxSubscriberImpl() {

    /**
     * Replaced only by showTables, and read by hideLoading and onCleared.
     */
    var groups: List<GuestListGroupHeaderItem> = listOf()
    /**
     * The add paths check by id, so the same guest id is not added twice. getGuests hands out this
     * same mutable list.
     */
    val selectedGuests: MutableList<Guest> = mutableListOf()

    override fun getGuests(): List<Guest> = selectedGuests

    override fun getSelectedTableId(): Int? = eventId

    private val stateLiveData by lazy { MutableLiveData<ViewState>() }
    override fun getViewState() = stateLiveData

    override fun onCleared() {
        super.onCleared()
        // Guests held in groups are set back to unselected here because addSelectedGuests would
        // add any guest still flagged isSelected when showTables runs again.
        stateLiveData.postValue(null)
        disposables.dispose()
        groups.forEach { group ->
            group.subItems?.filterIsInstance(GuestItem::class.java)
                ?.forEach { guestItem ->
                    guestItem.guest?.isSelected = false
                }
        }
    }

    override fun showGuestDetails(guest: Guest) {
        guest.isSelected = true
        // Duplicates are checked by id, not by object identity, so a different instance with an id
        // already in the list is not added.
        if (selectedGuests.none { it.id == guest.id }) {
            selectedGuests.add(guest)
        }
    }

    override fun showGuestEdit(guest: Guest) {
        guest.isSelected = false
        if (selectedGuests.any { it.id == guest.id }) {
            selectedGuests.remove(guest)
        }
    }

    override fun showTables(value: List<GuestListGroupHeaderItem>) {
        // Only groups that contain at least one guest are kept
        val tableList = value
            .filter { it.subItems?.filterIsInstance<GuestItem>()?.any { item -> item.guest != null } == true }
        // The headers are rebuilt so they keep only GuestItems that have a guest, which means the
        // selection pass below sees only real guests.
        val preparedList = prepareForView(tableList)
        // This runs before groups is assigned, so the guests flagged isSelected in the new list
        // are already in the selection.
        addSelectedGuests(preparedList)
        groups = preparedList
    }

    override fun hideLoading() {
        // Until showTables has run, this publishes an empty group list.
        stateLiveData.postValue(ViewState.Content(GuestListState.GroupListState(groups)))
    }

    fun prepareForView(items: List<GuestListGroupHeaderItem>): List<GuestListGroupHeaderItem> {
        return items.map { item ->
            val subItems = item.subItems?.filterIsInstance<GuestItem>()?.filter { it.guest != null }
            GuestListGroupHeaderItem(item.guestListGroup, subItems, false)
        }
    }

    private fun addSelectedGuests(list: List<GuestListGroupHeaderItem>) {
        selectedGuests.addAll(
            list.flatMap { group ->
                group.subItems?.filterIsInstance<GuestItem>()?.mapNotNull { it.guest }
                    ?.filter { it.isSelected && selectedGuests.none { s -> s.id == it.id } } ?: emptyList()
            }
        )
    }

    override fun showStatus(status: Int) {
        if (selectedGuests.isEmpty()) return
        // Both guards return before Loading is posted, so when there is no selection or no table
        // id, no state change happens.
        val tableId = getSelectedTableId() ?: return
        val guestIds = selectedGuests.map { it.id }
        stateLiveData.postValue(ViewState.Loading)
        val disposable = editGuestStatusForEventUC
            .updateGuestStatus(tableId, guestIds, status)
            .onErrorResumeNext { throwable ->
                Single.just(Failure(GuestStatusErrorResponse.CauseError(throwable)))
            }
            .subscribeOn(ioScheduler)
            .map { response ->
                when (response) {
                    is Failure -> ViewState.Error(response.error.toErrorState(status))
                    is Success -> ViewState.Content(GuestListState.EmptyState)
                }
            }
            .observeOn(mainScheduler)
            .subscribe { stateLiveData.value = it }

        disposable.addTo(disposables)
    }

    /**
     * When the selection is empty, nothing is posted and no call is made.
     */
    override fun showEmpty() {
        if (selectedGuests.isNotEmpty()) {
            stateLiveData.postValue(ViewState.Loading)
            val guestIds = selectedGuests.map { it.id }
            val disposable = deleteGuestUC
                .updateGuests(guestIds)
                .onErrorResumeNext { throwable ->
                    Single.just(Failure(UseCaseError.CauseError(throwable)))
                }
                .subscribeOn(ioScheduler)
                .map { response ->
                    when (response) {
                        is Failure -> ViewState.Error(response.error.toErrorState())
                        is Success -> ViewState.Content(GuestListState.DeletedGuestsState(selectedGuests))
                    }
                }
                .observeOn(mainScheduler)
                .subscribe { stateLiveData.value = it }

            disposable.addTo(disposables)
        }
    }

    /**
     * This uses the same Loading, then Content or Error flow as showEmpty, but calls
     * removeGuestFromEvent with the table id.
     */
    override fun refresh() {
        val tableId = getSelectedTableId() ?: return
        if (selectedGuests.isEmpty()) return
        stateLiveData.postValue(ViewState.Loading)
        val guestIds = selectedGuests.map { it.id }
        val disposable = removeGuestFromEventUC
            .removeGuestFromEvent(tableId, guestIds)
            .onErrorResumeNext { throwable ->
                Single.just(Failure(RemoveGuestError.CauseError(throwable)))
            }
            .subscribeOn(ioScheduler)
            .map { response ->
                when (response) {
                    is Failure -> ViewState.Error(response.error.toErrorState())
                    is Success -> ViewState.Content(GuestListState.DeletedGuestsState(selectedGuests))
                }
            }
            .observeOn(mainScheduler)
            .subscribe { stateLiveData.value = it }

        disposable.addTo(disposables)
    }

    // Maps use case failures to this screen's errors; other errors pass through unchanged
    private fun ErrorResponse.toErrorState(statusId: Int? = null): ErrorResponse = when (this) {
        is UseCaseError.CauseError,
        is RemoveGuestError.CauseError -> GuestListError.GuestListNotDeleted(this)
        is GuestStatusErrorResponse.CauseError ->
            statusId?.let { GuestListError.GuestListStatusNotChanged(this, it) } ?: ErrorResponse.Unexpected(this)
        else -> this
    }

}
