/*
 * Drives a screen that lists the guests not yet added to an event and adds the ones the user
 * selects. loadGuests fetches those guests on the io scheduler and builds group headers from them.
 * On the main thread it stores the headers in allGuestGroups and copies them into
 * filteredGuestGroups. filterGuests, selectAll and dismissSelection then work on the filtered list
 * and push a new state each time. addSelected collects the selected ids across every group and
 * calls the add use case. Every state change is written to viewState as Loading, Content or Error.
 */
package guestlist.addguest.viewmodel

import app.guests.GuestItem
import app.guests.AddGuestGroup
import app.calneza.usecase.UseCaseError as AddGuestsError
import app.calneza.usecase.AddGuestsToEventUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.Converter
import app.guest.usecase2.UseCaseError as GetGuestsError
import app.guest.usecase2.EventGuestsNotAddedProvider
import group.GroupModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup
import net.wellavik.planner.multi.guestlist.presentation.fragments.addguest.model.AddGuestsResponse
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import guests.state.GuestListError
import guests.state.GuestListState
import java.util.Locale

class AddGuestsViewModel(
    private val eventId: Int,
    private val getGuestNotAddedToEventListUC: EventGuestsNotAddedProvider,
    private val addGuestsToEventUC: AddGuestsToEventUseCase
) :
    ViewModel(), AddGuestsContract, RxSubscriber by RxSubscriberImpl(), Converter {

    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    /**
     * Both lists hold the same AddGuestGroup objects, and filtering replaces their subItems in
     * place, so a group in filteredGuestGroups is the same object as the one in allGuestGroups.
     */
    private val allGuestGroups = mutableListOf<AddGuestGroup>()
    private val filteredGuestGroups = mutableListOf<AddGuestGroup>()

    private var searching = false

    override fun isSearching() = searching

    fun setSearching(boolean: Boolean) {
        searching = boolean
    }

    override fun retry() {
        loadGuests()
    }

    override fun loadGuests() {
        // Returns while viewState is Loading, which covers both a pending load and a pending add,
        // so a retry or a repeated call does not start a second request.
        if (isLoading()) return
        showLoading()

        // onErrorResumeNext turns a stream error into a Failure, so acceptGuestsResult receives
        // every outcome; the header mapping runs on the io scheduler, and only the result is
        // delivered on the main scheduler, where the LiveData value is set.
        getGuestNotAddedToEventListUC.getGuestsNotAdded(eventId, AddGuestsResponse::class)
            .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
            .subscribeOn(ioScheduler)
            .map { mapToGuestsResult(it) }
            .observeOn(mainScheduler)
            .subscribe(::acceptGuestsResult)
            .addTo(disposables)
    }

    override fun countGuests(): Int {
        // Counts only the guests visible under the current filter; for example, groups showing 3
        // and 2 guests give 5.
        return filteredGuestGroups.map { it.subItems.size }.sum()
    }

    override fun dismissSelection(guest: Guest) {
        guest.isSelected = false
        showContent(GuestListState.RefreshList(filteredGuestGroups, true))
    }

    override fun filterGuests(text: String) {
        filteredGuestGroups.clear()

        setSearching(text.isNotEmpty())

        // Empty text restores the full list after calling each group's refreshSubItems, since an
        // earlier search may have replaced its subItems.
        if (text.isEmpty()) {
            allGuestGroups.forEach { guestGroup ->
                guestGroup.refreshSubItems()
            }

            filteredGuestGroups.addAll(allGuestGroups)

            showContent(GuestListState.AllGuests(filteredGuestGroups))
        } else {
            allGuestGroups.forEach { guestGroup ->
                val filtered = guestGroup.items.filter {
                    it.guest.fullName.lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault()))
                }

                if (filtered.isNotEmpty()) {
                    guestGroup.subItems = filtered
                    filteredGuestGroups.add(guestGroup)
                }
            }

            showContent(GuestListState.FilteredGuests(filteredGuestGroups))
        }
    }

    override fun selectAll(isChecked: Boolean) {
        // The cast expects every subItem to be a GuestItem, and only guests visible under the
        // current filter change their selection.
        filteredGuestGroups.forEach { guestGroup ->
            guestGroup.subItems.forEach {
                (it as GuestItem).guest.isSelected = isChecked
            }
        }

        showContent(GuestListState.RefreshList(filteredGuestGroups, true))
    }

    override fun addSelected() {
        addSelectedGuests()
    }

    private fun isLoading() = viewState.value is ViewState.Loading

    private fun getSelectedGuestIds(): List<Int> {
        // Reads items rather than subItems, so guests selected before a search narrowed the list
        // are still sent.
        return allGuestGroups.flatMap { guestGroup ->
            guestGroup.items.filter { it.guest.isSelected }.map { it.guest.id }
        }
    }

    private fun AddGuestsResponse.mapToAddGuestHeaderList(): List<AddGuestGroup> {
        // Guests with an empty name are dropped, and each item's callback re-posts the filtered
        // list when it fires.
        val guests = this.guests.filter { it.name.isNotEmpty() }.map {
            GuestItem(it) { _ ->
                showContent(GuestListState.RefreshList(filteredGuestGroups, false))
            }
        }

        val groups = this.groups.map { groupResponse ->
            val groups = guests.filter { it.guest.groupId == groupResponse.id }
            AddGuestGroup(
                data = GroupModel(groupResponse.name, groups.size),
                items = groups
            )
        }

        val headers = mutableListOf<AddGuestGroup>()
        // Groups whose members were all dropped get no header.
        headers.addAll(groups.filter { it.items.isNotEmpty() })

        // Guests with the none group id share one trailing header, which is added only when at
        // least one such guest exists.
        val noGroups = guests.filter { it.guest.groupId == GuestListGroup.getNoneValue() }

        if (noGroups.isNotEmpty()) {
            val guestNoGroup = AddGuestGroup(
                groupId = GuestListGroup.getNoneValue(),
                data = GroupModel(count = noGroups.size),
                items = noGroups
            )
            headers.add(guestNoGroup)
        }

        return headers
    }

    private fun mapToGuestsResult(result: Result<AddGuestsResponse, ErrorResponse>): Result<List<AddGuestGroup>, ErrorResponse> {
        return when (result) {
            is Failure -> Failure(result.error)
            is Success -> {
                val headersList: List<AddGuestGroup> = result.value.mapToAddGuestHeaderList()
                Success(headersList)
            }
        }
    }

    private fun acceptGuestsResult(result: Result<List<AddGuestGroup>, ErrorResponse>) {
        when (result) {
            is Failure -> showError(result.error.toViewModelError())
            is Success -> {
                // Both lists are replaced rather than merged, so a reload shows every group
                // regardless of the last search text.
                allGuestGroups.clear()
                allGuestGroups.addAll(result.value)
                filteredGuestGroups.clear()
                filteredGuestGroups.addAll(allGuestGroups)
                showContent(GuestListState.AllGuests(filteredGuestGroups))
            }
        }
    }

    private fun addSelectedGuests() {
        // The ids are gathered before Loading is shown, and an empty list is still sent to the use
        // case.
        val selectedIds = getSelectedGuestIds()
        showLoading()
        addGuestsToEventUC.addGuestsToEvent(eventId, selectedIds)
            .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> Failure(result.error)
                    is Success -> Success(result.value)
                }
            }
            .observeOn(mainScheduler)
            .subscribe(::handleAddResult)
            .addTo(disposables)
    }

    /**
     * A Success shows Idle whatever its Boolean value is.
     */
    private fun handleAddResult(result: Result<Boolean, ErrorResponse>) {
        when (result) {
            is Failure -> showError(result.error.toViewModelError())
            is Success -> showContent(GuestListState.Idle)
        }
    }

    private fun ErrorResponse.toViewModelError(): ErrorResponse {
        // NotFoundError from the guest use case is wrapped as Unexpected, CauseError from the add
        // use case becomes UnknownError, and any other error passes through unchanged.
        val viewError = when (this) {
            is GetGuestsError.NotFoundError -> ErrorResponse.Unexpected(this)
            is AddGuestsError.CauseError -> GuestListError.UnknownError
            else -> this
        }
        return viewError
    }

    private fun showContent(state: GuestListState) {
        viewState.value = ViewState.Content(state)
    }

    private fun showLoading() {
        viewState.value = ViewState.Loading
    }

    private fun showError(error: Throwable) {
        viewState.value = ViewState.Error(error)
    }

    override fun onCleared() {
        // Clearing the subscriptions stops a pending load or add from setting viewState after the
        // ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }
}
