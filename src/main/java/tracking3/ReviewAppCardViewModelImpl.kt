/*
 * Loads a ReviewItem from the repository on get, reporting progress through state and delivering
 * the item once through events. Each subscription joins disposables, which onCleared clears before
 * the view model is torn down.
 */
package tracking3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.reviews4.ReviewAppRepository
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import livedata.Event
import reviewapp.ReviewItem
import io.reactivex.rxjava3.kotlin.addTo

class ReviewAppCardViewModelImpl(
    private val useCase: ReviewAppRepository,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), ReviewAppCardViewModel, RxSubscriber by RxSubscriberImpl() {

    override val events: MutableLiveData<Event<ReviewItem>?> by lazy { MutableLiveData<Event<ReviewItem>?>() }

    override val state: MutableLiveData<Event<CardState>> by lazy {
        // Starts as Idle so observers have a state before get is first called.
        MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }

    override fun get() {
        // Loading is posted before subscribing; success ends in Empty, and any failure ends in
        // Error with both arguments null.
        state.postValue(Event(CardState.Loading))
        useCase.load()
            .subscribe(
                {
                    // Only a non-empty script is passed to tracking; a null event, null script or
                    // empty string is skipped.
                    it.analyticsEvent?.javascript?.takeIf { event -> event.isNotEmpty() }?.also { javascript ->
                       analyticsUtils.trackInWebView(javascript)
                    }
                    events.postValue(Event(it))
                    state.postValue(Event(CardState.Empty))
                }, { state.postValue(Event(CardState.Error(null, null))) })
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
