/*
 * Loads an event's guests, or all guests when no event id is given, groups them by first letter
 * into a contact list and publishes the outcome through a LiveData view state. A successful
 * loadGuests fills contacts and filteredContacts and sets Loaded, and filterContacts then rebuilds
 * filteredContacts from contacts by name. Stream errors are turned into Failure results, and
 * failures become the Error state. Subscriptions are collected in disposables and cleared in
 * onCleared.
 */
package guestlist.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import net.wellavik.libraries.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.Converter
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.sections.groupByFirstLetter
import contacts.picker.ContactListItem
import guests.GetListOfGuestsError
import guests.GetListOfGuestsUseCase
import net.wellavik.planner.multi.guestlist.presentation.commons.model.RSVPGuest
import app.state3.GuestViewState
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.kotlin.addTo

internal open class GuestListViewModel(
    private val eventId: Int?,
    private val getListOfGuestsUseCase: GetListOfGuestsUseCase
) : ViewModel(),
    GuestListView,
    Converter,
    RxSubscriber by RxSubscriberImpl() {

    override val contacts = mutableListOf<ContactListItem>()
    override val filteredContacts = mutableListOf<ContactListItem>()
    /**
     * Created on first access through StateFactory, so its value is null until the first load or
     * filter sets it.
     */
    private val state by lazy(StateFactory)
    override val viewState
        get() = state

    /**
     * Recomputed on every read from contacts, keeping only RSVPGuest items whose isSelected is
     * true.
     */
    override val selectedGuests: List<RSVPGuest>
        get() = contacts
            .filterIsInstance<RSVPGuest>()
            .filter { it.isSelected }

    override fun loadGuests() {
        // While a load is in flight the state is Loading, so a repeated call or retry returns
        // without starting a second request.
        if (isLoading()) return

        showLoading()
        val guestsSource = if (eventId == null) {
            getListOfGuestsUseCase.execute(RSVPGuest::class)
        } else {
            getListOfGuestsUseCase.executeForEvent(eventId, RSVPGuest::class)
        }
        // The request runs on ioScheduler and the result arrives on mainScheduler, where
        // LiveData.value may be set.
        guestsSource.onErrorResumeNext(ErrorMapper)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe { response ->
                    when (response) {
                        is Failure -> setError(toViewModelError(response.error))
                        is Success -> {
                            // replaceContacts also resets filteredContacts to the full list, so an
                            // earlier filter text is dropped on reload.
                            replaceContacts(response.value.groupByFirstLetter())
                            setState(GuestViewState.Loaded)
                        }
                    }
                }
            .addTo(disposables)
    }

    override fun filterContacts(text: String) {
        // Cleared first so results of earlier calls do not pile up.
        filteredContacts.clear()
        // Matching ignores case, so "ann" matches "Joanna"; empty text keeps every contact.
        val filteredContactItems = contacts.filter {
            (it is ContactListItem.HeaderLetter) ||
                (it is ContactListItem.ContactItem && it.fullName().contains(text, true))
        }
        // Header letters pass the filter but are discarded here, and the remaining contacts are
        // regrouped by groupByFirstLetter.
        filteredContacts.addAll(
            filteredContactItems.filterIsInstance<ContactListItem.ContactItem>().groupByFirstLetter()
        )
        // Re-emitting Loaded lets observers redraw with the new filtered list.
        setState(GuestViewState.Loaded)
    }

    override fun retry() {
        loadGuests()
    }

    private object StateFactory : Function0<MutableLiveData<ViewState>> {
        override fun invoke(): MutableLiveData<ViewState> = MutableLiveData()
    }

    // Turns a stream error into a failed result so the subscriber always gets a Result.
    private object ErrorMapper : Function1<Throwable, SingleSource<Result<List<RSVPGuest>, ErrorResponse>>> {
        override fun invoke(error: Throwable): SingleSource<Result<List<RSVPGuest>, ErrorResponse>> =
            Single.just(Failure(ErrorResponse.Unexpected(error)))
    }

    private fun showLoading() {
        viewState.value = ViewState.Loading
    }

    private fun isLoading() = viewState.value is ViewState.Loading

    // Throwable errors of the use case are reported as unexpected errors.
    private fun toViewModelError(error: ErrorResponse) =
        if (error is GetListOfGuestsError.ThrowableError) ErrorResponse.Unexpected(error)
        else error

    /**
     * contacts is filled before being copied, so filteredContacts starts as the full grouped list.
     */
    private fun replaceContacts(list: List<ContactListItem>) {
        contacts.clear()
        contacts.addAll(list)
        filteredContacts.clear()
        filteredContacts.addAll(contacts)
    }

    private fun setState(state: GuestViewState) {
        viewState.value = ViewState.Content(state)
    }

    private fun setError(error: ErrorResponse) {
        viewState.value = ViewState.Error(error)
    }

    /**
     * Clearing disposables stops a pending load from setting state after the view model is
     * cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
