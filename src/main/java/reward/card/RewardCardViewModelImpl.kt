/*
 * Fetches a card from the contest use case and reports it through two LiveData streams. The state
 * goes Idle, then Loading, then Empty or Error, while each fetched card is posted as an event. The
 * subscription is held in disposables until onCleared.
 */
package reward.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import card.CardModel
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import contest.ContestUseCase
import livedata.Event
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo

data class RewardCardViewModelImpl(
    private val contestUseCase: ContestUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(),
    RewardCardViewModel,
    RxSubscriber by RxSubscriberImpl() {

    /**
     * Starts at Idle so observers see a value before get is called.
     */
    override val state: MutableLiveData<Event<CardState>> by lazy {
        MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }
    private val contestResult by lazy { MutableLiveData<Event<CardModel>>() }

    override val events: MutableLiveData<Event<CardModel>>
        get() = contestResult

    override fun get() {
        state.postValue(Event(CardState.Loading))
        contestUseCase.getCard()
            .subscribe({ cardModel: CardModel ->
                // Only non-empty tracking scripts are sent to the web view
                cardModel.googleAnalyticsEvent?.javascript?.takeIf { it.isNotEmpty() }
                    ?.let { javascript -> analyticsUtils.trackInWebView(javascript) }
                // The card is posted before state moves to Empty, and only on success.
                events.postValue(Event(cardModel))
                state.postValue(Event(CardState.Empty))
            }, {
                // Failure posts no card event, only an Error state with both fields null.
                state.postValue(Event(CardState.Error(null, null)))
            }).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
