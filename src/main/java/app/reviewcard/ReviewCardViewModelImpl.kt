/*
 * Loads one review from the repository and exposes it through two LiveData streams: events carries
 * the entity and state carries the card's loading state, each wrapped in Event. get() posts
 * Loading, subscribes, then posts the entity followed by Loaded, or Error on failure. The
 * subscription goes into the delegated disposables, which onCleared releases.
 */
package app.reviewcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import io.reactivex.rxjava3.kotlin.addTo
import livedata.Event
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import review.ReviewEntity
import review.ReviewRepository
import app.homescreen.CardState

data class ReviewCardViewModelImpl(
    private val reviewUseCase: ReviewRepository,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), ReviewCardViewModel, RxSubscriber by RxSubscriberImpl() {

    private val resultLiveData: MutableLiveData<Event<ReviewEntity>?> by lazy(ReviewResultLiveDataFactory)
    override val events: MutableLiveData<Event<ReviewEntity>?>
        get() = resultLiveData

    private val stateLiveData: MutableLiveData<Event<CardState>> by lazy(ReviewStateLiveDataFactory)
    override val state: MutableLiveData<Event<CardState>>
        get() = stateLiveData

    /**
     * postValue lets these updates arrive from whatever thread the repository stream calls back
     * on.
     */
    override fun get() {
        stateLiveData.postValue(Event(CardState.Loading))
        reviewUseCase.getReview().subscribe(
            { reviewModel ->
                reviewModel.cardShowTracking?.javascript?.takeIf(String::isNotEmpty)?.let {
                    analyticsUtils.trackInWebView(it)
                }
                resultLiveData.postValue(Event(reviewModel))
                stateLiveData.postValue(Event(CardState.Loaded))
            },
            {
                // The throwable is dropped and events keeps its last value.
                stateLiveData.postValue(Event(CardState.Error()))
            }
        ).addTo(disposables)
    }

    /**
     * Clearing disposables ends a pending getReview subscription before the view model goes away.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private object ReviewResultLiveDataFactory : () -> MutableLiveData<Event<ReviewEntity>?> {
        override fun invoke(): MutableLiveData<Event<ReviewEntity>?> = MutableLiveData()
    }

    private object ReviewStateLiveDataFactory : () -> MutableLiveData<Event<CardState>> {
        /**
         * The value is set directly when this LiveData is first accessed, so that first access
         * must happen on the main thread.
         */
        override fun invoke(): MutableLiveData<Event<CardState>> =
            MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }
}
