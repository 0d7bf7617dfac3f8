/*
 * Loads the guest list card and exposes it through two LiveData streams. state goes from Idle to
 * Loading and then to Loaded or Error, and events carries each loaded card. Subscriptions go into
 * the delegated disposables and are cleared when the view model is cleared.
 */
package guestlist.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.Event
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import guestlist.domain.GuestListCardUseCase
import guestlist.GuestListCard
import io.reactivex.rxjava3.kotlin.addTo

data class GuestListCardViewModelImpl(
    private val useCase: GuestListCardUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), RxSubscriber by RxSubscriberImpl(), ResettableViewModel {

    override val events: MutableLiveData<Event<GuestListCard>?> by lazy {
        MutableLiveData<Event<GuestListCard>?>()
    }

    /**
     * Created on first access with Idle already set, so observers get a value before get() is ever
     * called.
     */
    override val state: MutableLiveData<Event<CardState>> by lazy {
        MutableLiveData<Event<CardState>>().also {
            it.value = Event(CardState.Idle)
        }
    }

    override fun get() {
        // postValue lets get() run off the main thread. LiveData keeps only the latest pending
        // post, so Loading can be replaced by Loaded before it is delivered.
        state.postValue(Event(CardState.Loading))
        useCase.getGuestListCard()
            .subscribe(
                { result ->
                    result.cardShowTracking?.javascript?.takeIf { it.isNotEmpty() }?.let {
                        // The show-tracking script runs only when present and non-empty, and the
                        // card is emitted either way.
                        analyticsUtils.trackInWebView(it)
                    }
                    events.postValue(Event(result))
                    state.postValue(Event(CardState.Loaded))
                },
                {
                    // Every failure maps to Error with both fields null. events is left unchanged,
                    // so it still holds the last card.
                    state.postValue(Event(CardState.Error(null, null)))
                }
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposes pending use-case subscriptions so their callbacks stop posting once the view
        // model is gone.
        disposables.clear()
        super.onCleared()
    }
}
