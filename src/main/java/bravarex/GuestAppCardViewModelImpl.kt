/*
 * Loads the guests app card on an IO thread and reports it through two LiveData streams. events
 * carries the loaded card, and state moves from Idle to Loading, then to Loaded or Error.
 * Subscriptions go into the delegated disposables, which are disposed when the view model is
 * cleared.
 */
package bravarex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bravarex.model.GuestAppCard
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.toolsapi.GuestsApi
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import livedata.Event

class GuestAppCardViewModelImpl(
    private val helper: GuestsApi,
    private val connectedTracker: AnalyticsUtils
) : ViewModel(),
    GuestAppCardViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override val events by lazy {
        MutableLiveData<Event<GuestAppCard>?>()
    }

    override val state by lazy {
        MutableLiveData<Event<CardState>>().apply {
            this.value = Event(CardState.Idle)
        }
    }

    override fun loadCard(isGuestAppInstalled: Boolean) {
        state.postValue(Event(CardState.Loading))
        // The installed flag is sent as 1 or 0. A response without a card is turned into an error,
        // so it ends in the Error state rather than in Loaded.
        helper
            .fetchGuests(if (isGuestAppInstalled) 1 else 0)
            .subscribeOn(Schedulers.io())
            .map { data -> data.response ?: throw NoSuchElementException("guests app card") }
            .subscribe(
                { card ->
                    events.postValue(Event(card))
                    state.postValue(Event(CardState.Loaded))
                },
                {
                    state.postValue(Event(CardState.Error(null, null)))
                }
            ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
