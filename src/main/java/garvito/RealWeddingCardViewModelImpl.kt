/*
 * Loads the real wedding card entity and publishes it through LiveData: get posts Loading,
 * subscribes to the load, and on success reports tracking, posts the entity and then Loaded, while
 * a failure posts an Error state carrying no details.
 */
package garvito

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.Event
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.sharing.ShareDataSource
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import homescreen.realwedding.RealWeddingEntity
import io.reactivex.rxjava3.kotlin.addTo

internal data class RealWeddingCardViewModelImpl(
    private val realWeddingUseCase: ShareDataSource,
    private val analyticsUtils: AnalyticsUtils,
) : ViewModel(), RealWeddingCardViewModel, RxSubscriber by RxSubscriberImpl() {

    //region Observables
    override val events by lazy { MutableLiveData<Event<RealWeddingEntity>?>() }

    /**
     * Assigning value directly means the first access to state must happen on the main thread.
     */
    override val state by lazy {
        MutableLiveData<Event<CardState>>().apply {
            value = Event(CardState.Idle)
        }
    }
    //endregion

    //region ViewModel
    override fun get() {
        state.postValue(Event(CardState.Loading))

        realWeddingUseCase
            .load()
            .subscribe({
                // An empty tracking script is turned into null, so trackInWebView runs only for
                // non-empty scripts.
                it.cardShowTracking?.javascript
                    ?.let { event -> event.ifEmpty { null } }
                    ?.let { event -> analyticsUtils.trackInWebView(event) }
                // The entity is posted before Loaded, so observers get the data before the
                // state change.
                events.postValue(Event(it))
                state.postValue(Event(CardState.Loaded))
            }, {
                state.postValue(Event(CardState.Error(null, null)))
            }).addTo(disposables)
    }
    //endregion

    //region Overrides
    override fun onCleared() {
        // Stops a pending load from posting after clearing.
        disposables.dispose()
        super.onCleared()
    }
    //endregion
}
