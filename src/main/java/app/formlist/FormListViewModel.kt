/*
 * Loads the form lists for an event and publishes each state for a basic input screen as a
 * one-shot Event. The entry whose id matches the remembered selection is marked as selected. load
 * stores both ids and emits Loading, then fetches on the IO scheduler and converts the result. It
 * delivers Content or Error on the main thread. reload repeats load with the stored ids, so it
 * fetches only after load has received a non-null eventId. Subscriptions are held in the delegated
 * disposables container and cleared in onCleared.
 */
package app.formlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import basicinput.BasicInputViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import livedata.Event
import inputlist.InputListItemEntry
import inputlist.InputListItemError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import listoflists.ListOfListsError
import listoflists.ListOfListsUseCase
import net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto.FormList
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl

class FormListViewModel : ViewModel(), BasicInputViewModel, KoinComponent, RxSubscriber by RxSubscriberImpl() {

    private val listUseCase by inject<ListOfListsUseCase>()
    private val stateLiveData by lazy { MutableLiveData<Event<ViewState>>() }

    /**
     * Kept so reload can repeat the last request and mapFormLists can mark the chosen entry.
     */
    var selectedItemId: Int? = null
    var eventId: Int? = null

    // Turns a thrown error into a failed result so the stream keeps going
    private object FormListLoadErrorMapper : (Throwable) -> SingleSource<Result<List<FormList>, ErrorResponse>> {
        override fun invoke(exception: Throwable): SingleSource<Result<List<FormList>, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(exception)))
    }

    override val state: MutableLiveData<Event<ViewState>>
        get() = stateLiveData

    /**
     * Both ids are stored before the null check, so a call with a null eventId still overwrites
     * them for later reloads.
     */
    override fun load(eventId: Int?, selectedItemId: Int?) {
        this.eventId = eventId
        this.selectedItemId = selectedItemId

        eventId?.let {
            showLoading()
            // Errors thrown by the use case become a Failure through FormListLoadErrorMapper, so
            // the subscriber receives them as Result values. The map turns a Success list into
            // input entries and passes a Failure's error through unchanged.
            listUseCase
                .getListOfLists(eventId = it, clazz = FormList::class)
                .onErrorResumeNext(FormListLoadErrorMapper)
                .map<Result<List<InputListItemEntry>, ErrorResponse>> { result ->
                    when (result) {
                        is Failure -> Failure(result.error)
                        is Success -> Success(result.value.mapFormLists())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is Failure -> showError(result.error.mapErrorResponse())
                        is Success -> showFormLists(result.value)
                    }
                }.addTo(disposables)
        } ?: run {
            // Without an event id nothing is fetched and no Loading state is shown; the screen
            // goes straight to an Unexpected error.
            showError(ErrorResponse.Unexpected(Throwable("eventId is null")))
        }
    }

    override fun reload() {
        load(eventId, selectedItemId)
    }

    override fun onCleared() {
        // Disposing pending requests keeps their results from being written to state after the
        // view model is gone.
        disposables.clear()
        super.onCleared()
    }

    /**
     * With selectedItemId 7 and lists with ids 3 and 7, only the entry for 7 gets selected = true;
     * a null selection marks none.
     */
    private fun List<FormList>.mapFormLists(): List<InputListItemEntry> = map {
        InputListItemEntry(
            id = it.id,
            name = it.name,
            selected = it.id == selectedItemId
        )
    }

    /**
     * A wrapped list-of-lists error becomes InputListItemError.Unknown; any other error is passed
     * on as is.
     */
    private fun ErrorResponse.mapErrorResponse(): ErrorResponse =
        if (this is ListOfListsError.Wrapped) InputListItemError.Unknown() else this

    private fun showFormLists(list: List<InputListItemEntry>) {
        // Uses value rather than postValue, so it has to run on the main thread; load observes its
        // results there.
        state.value = Event(ViewState.Content(list))
    }

    private fun showError(response: ErrorResponse) {
        state.value = Event(ViewState.Error(response))
    }

    private fun showLoading() {
        state.value = Event(ViewState.Loading)
    }
}
