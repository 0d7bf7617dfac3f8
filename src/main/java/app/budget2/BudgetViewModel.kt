package app.budget2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.budget.BudgetRepository
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import budgetcard.CardModel
import app.homescreen.CardState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import livedata.Event
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Budget card View model.
 *
 * It will launch use cases will inject and will deliver cards and thrown errors.
 *
 * @property budgetUseCase BudgetRepository
 * @property analyticsUtils AnalyticsUtils
 */
class BudgetViewModel(
        private val budgetUseCase: BudgetRepository,
        private val analyticsUtils: AnalyticsUtils,
) : ViewModel(),
    BudgetCardViewModel,
    RxSubscriber by RxSubscriberImpl() {

    //Card data
    override val events: MutableLiveData<Event<CardModel>?> by lazy { MutableLiveData() }

    //Card view state
    override val state: MutableLiveData<Event<CardState>> by lazy {
        // Starts at Idle, so observers get a state before get() is ever called.
        MutableLiveData<Event<CardState>>()
            .apply { value = Event(CardState.Idle) }
    }

    /**
     * Each call starts a new subscription. Loading is posted first so content hides before the
     * result or error arrives.
     */
    override fun get() {
        //Change content visibility (hide)
        state.postValue(Event(CardState.Loading))
        //Load the budget card
        budgetUseCase.load().subscribe({ card ->
            card.event?.javascript?.takeIf { it.isNotEmpty() }?.run {
                // Only a non-empty tracking script is sent to the web view tracker; null or empty
                // ones are skipped.
                analyticsUtils.trackInWebView(this)
            }
            //Use case done
            events.postValue(Event(card))
            //Change content visibility (show)
            state.postValue(Event(CardState.Empty))
        }, {
            //Error thrown while loading the card
            state.postValue(Event(CardState.Error(null, null)))
        }).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
