/*
 * Loads an event's guest lists into view states and deletes lists, exposing both through the
 * generic lists contract. loadGuestLists posts Loading and fetches on ioScheduler. It converts the
 * result to Content of guest items or to a mapped Error, then sets that state on mainScheduler.
 * deleteList also posts Loading. On success it sets enabled to true and loads the lists again, and
 * on failure it shows the mapped error. refresh, retry, selectItem, hasChanges and setChanged
 * forward to these methods or to enabled. Subscriptions are held in disposables until onCleared.
 */
package app.guestlist2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import weltanix.usecase.DeleteListError
import weltanix.usecase.DeleteListUseCase
import app.guest.usecase4.GetListOfListsUseCase
import app.guest.usecase4.UseCaseError
import guestlists.GuestListsError
import guestlists.GuestListsItem.GuestItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.kotlin.addTo
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestList
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

/**
 * eventId is fixed at construction, so every load and delete in this instance targets that one
 * event.
 */
class GuestListViewModel(
    private val eventId: Int,
    private val getListOfListsUC: GetListOfListsUseCase,
    private val deleteListUC: DeleteListUseCase
) : ViewModel(), GuestListsContract, RxSubscriber by RxSubscriberImpl() {

    private val stateLiveData by lazy { MutableLiveData<ViewState>() }
    override val state: MutableLiveData<ViewState> get() = stateLiveData

    private var canLoadMore: Boolean = true
    /**
     * Read by hasChanges and written by setChanged; a successful delete also sets it to true.
     */
    override var enabled: Boolean = true

    // Turns a thrown error into a failed result so the stream keeps going
    private object GuestListLoadErrorMapper : (Throwable) -> SingleSource<Result<List<GuestList>, ErrorResponse>> {
        override fun invoke(exception: Throwable): SingleSource<Result<List<GuestList>, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    override fun loadGuestLists() {
        // postValue can be called from any thread and applies the update later on the main thread,
        // while results are set directly with value after observeOn.
        state.postValue(ViewState.Loading)

        getListOfListsUC
            .getLists(eventId = eventId, type = GuestList::class)
            .onErrorResumeNext(GuestListLoadErrorMapper)
            .subscribeOn(ioScheduler)
            .map { result ->
                when (result) {
                    is Failure -> ViewState.Error(result.error.mapError())
                    is Success -> ViewState.Content(result.value.toGuestItems())
                }
            }
            .observeOn(mainScheduler)
            .subscribe { state.value = it }
            .addTo(disposables)
    }

    // Turns a thrown error into a failed result so the stream keeps going
    private object DeleteListErrorMapper : (Throwable) -> SingleSource<Result<Boolean, ErrorResponse>> {
        override fun invoke(exception: Throwable): SingleSource<Result<Boolean, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    override fun deleteList(itemId: Int) {
        state.postValue(ViewState.Loading)

        // Thrown errors become a Failure through DeleteListErrorMapper, so the subscriber handles
        // them as an Error state.
        deleteListUC
            .deleteList(eventId, itemId)
            .onErrorResumeNext(DeleteListErrorMapper)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe { result ->
                when (result) {
                    is Failure -> state.value = ViewState.Error(result.error.mapError())
                    is Success -> {
                        // Marks a change before reloading, so hasChanges reports true after a list
                        // has been deleted.
                        enabled = true
                        loadGuestLists()
                    }
                }
            }.addTo(disposables)
    }

    override fun reload() {
        loadGuestLists()
    }

    // As SettingsDialogFragment lists them: a row's icon deletes the list; a delete is the change it reports.
    override val viewState: LiveData<ViewState> get() = state
    override fun refresh() = reload()
    override fun retry() = reload()
    override fun selectItem(itemId: Int) = deleteList(itemId)
    override fun hasChanges() = enabled
    override fun setChanged(changed: Boolean) { enabled = changed }

    /**
     * Only id and name are carried over into each GuestItem.
     */
    private fun List<GuestList>.toGuestItems(): List<GuestItem> {
        return map { guestList ->
            GuestItem(id = guestList.id, name = guestList.name)
        }
    }

    /**
     * Maps use case errors to list errors: UseCaseError.NotFound becomes Unknown and
     * DeleteListError.WrappedError becomes Confirmed; others are kept.
     */
    private fun ErrorResponse.mapError(): ErrorResponse =
        when {
            this is UseCaseError.NotFound -> GuestListsError.Unknown
            this is DeleteListError.WrappedError -> GuestListsError.Confirmed
            else -> this
        }

    override fun onCleared() {
        // Disposing pending loads and deletes stops them from setting state after the view model
        // is cleared.
        disposables.clear()
        super.onCleared()
    }
}
