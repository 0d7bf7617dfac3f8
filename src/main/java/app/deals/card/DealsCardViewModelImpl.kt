/*
 * Fetches deals through the session manager's load single and publishes the outcome as LiveData
 * events. get() posts Loading to state, then either the result to events followed by Loaded, or
 * Error on failure. On success it also passes any non-empty event script to the web-view tracker
 * and calls removeDeal on the optional tracker for each item. Subscriptions from load and
 * removeDeals join the delegated disposables, which onCleared clears.
 */
package app.deals.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import deals.DealsResult
import deals2.AnalyticsTracker
import deals2.SessionManager
import livedata.Event
import io.reactivex.rxjava3.kotlin.addTo
import app.logging.AppLogger

internal data class DealsCardViewModelImpl(
    val useCase: SessionManager,
    private val logDealImpression: AnalyticsTracker?,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(),
    DealsCardViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override val events: MutableLiveData<Event<DealsResult>?> by lazy(DealsLiveDataFactory)

    override val state: MutableLiveData<Event<CardState>> by lazy(StateLiveDataFactory)

    override val selectedIndex: MutableLiveData<Event<Int>> by lazy(SelectedIndexLiveDataFactory)

    override fun selectItem(id: Int) {
        // The id is posted only after removeDeals succeeds; IgnoreErrorConsumer drops failures, so
        // observers see no event when removal fails.
        useCase.removeDeals(id).subscribe(
            { selectedIndex.postValue(Event(id)) },
            IgnoreErrorConsumer
        ).addTo(disposables)
    }

    override fun get() {
        state.postValue(Event(CardState.Loading))
        // the single that retrieves the deals
        useCase.load().subscribe(
            { result ->

                // get the event and track it if there is any
                val event = result.event
                // Null or empty scripts are filtered out, so trackInWebView only ever receives a
                // non-empty string.
                event?.javascript
                    ?.takeIf(String::isNotEmpty)
                    ?.let(analyticsUtils::trackInWebView)

                // publish the result
                events.postValue(Event(result))
                // now update state
                state.postValue(Event(CardState.Loaded))
                // Report deal as seen.
                result.items.forEach { deal ->
                    logDealImpression?.removeDeal(deal.id)?.subscribe(
                        EmptyBooleanConsumer, ErrorLogConsumer
                    )
                }
            },
            { state.postValue(Event(CardState.Error(null, null))) }
        ).addTo(disposables)
    }

    override fun onCleared() {
        // Clearing disposables first cancels any pending load or removeDeals call, so their
        // callbacks cannot post after the ViewModel is cleared.
        disposables.clear()
        super.onCleared()
    }

    /**
     * The state LiveData starts at Idle on first access, so an observer sees Idle before get()
     * posts Loading.
     */
    private object StateLiveDataFactory : () -> MutableLiveData<Event<CardState>> {
        override fun invoke(): MutableLiveData<Event<CardState>> =
            MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }

    private object DealsLiveDataFactory : () -> MutableLiveData<Event<DealsResult>?> {
        override fun invoke(): MutableLiveData<Event<DealsResult>?> =
            MutableLiveData()
    }

    private object SelectedIndexLiveDataFactory : () -> MutableLiveData<Event<Int>> {
        override fun invoke(): MutableLiveData<Event<Int>> {
            return MutableLiveData()
        }
    }

    /**
     * The Boolean emitted by each tracker call is discarded.
     */
    private object EmptyBooleanConsumer : (Boolean) -> Unit {
        override fun invoke(p: Boolean) = Unit
    }

    private object ErrorLogConsumer : (Throwable) -> Unit {
        /**
         * Tracker errors are logged at debug level rather than reaching state.
         */
        override fun invoke(error: Throwable) {
            AppLogger.d(error)
        }
    }

    private object IgnoreErrorConsumer : (Throwable) -> Unit {
        override fun invoke(p: Throwable) = Unit
    }
}
