/*
 * Loads the shop card through the injected use case. Each get sets state to Loading, then posts
 * the loaded entity as a one-shot event followed by Loaded, or Error on failure. Subscriptions
 * collect in disposables until the view model is cleared.
 */
package shop

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import livedata.Event
import shop2.BudgetTracker

/**
 * The home screen's shop card: get loads the card (tools/main/shop) and reports it through events and state.
 */
class ShopCardViewModelImpl(private val useCase: BudgetTracker) : ViewModel(), ShopCardViewModel, RxSubscriber by RxSubscriberImpl() {

    override val events: MutableLiveData<Event<ShopEntity>?> by lazy { MutableLiveData<Event<ShopEntity>?>() }

    override val state: MutableLiveData<Event<CardState>> by lazy {
        MutableLiveData<Event<CardState>>().also { it.value = Event(CardState.Idle) }
    }

    override fun get() {
        state.postValue(Event(CardState.Loading))
        useCase.load().subscribe({ shop ->
            events.postValue(Event(shop))
            // The entity event is posted before Loaded, so observers get the data ahead of the
            // state change.
            state.postValue(Event(CardState.Loaded))
        }, {
            // The thrown error is dropped, so observers see only an Error with two nulls.
            state.postValue(Event(CardState.Error(null, null)))
        }).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
