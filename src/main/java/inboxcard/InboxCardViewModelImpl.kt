/*
 * Loads the inbox card on each get() call and reports it through two LiveData streams: the card
 * itself on events and loading progress on state, with subscriptions held until the model is
 * cleared.
 */
package inboxcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import inbox.model.InboxCard
import inbox2.InboxSource
import io.reactivex.rxjava3.kotlin.addTo
import livedata.Event

/**
 * The home screen's inbox card: loads the latest conversations from the inbox source.
 */
class InboxCardViewModelImpl(
    private val inboxSource: InboxSource,
) : ViewModel(),
    InboxCardViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override val events: MutableLiveData<Event<InboxCard>?> by lazy { MutableLiveData() }

    override val state: MutableLiveData<Event<CardState>> by lazy {
        MutableLiveData<Event<CardState>>()
            .apply { value = Event(CardState.Idle) }
    }

    override fun get() {
        state.postValue(Event(CardState.Loading))
        // On success the card goes to events and state only marks loading done as Empty; any error
        // posts Error without details.
        inboxSource.load().subscribe({ card ->
            events.postValue(Event(card))
            state.postValue(Event(CardState.Empty))
        }, {
            state.postValue(Event(CardState.Error(null, null)))
        }).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
