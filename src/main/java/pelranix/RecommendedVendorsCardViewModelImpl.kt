/*
 * Loads recommended vendor data through RecommendedRepository and reports it through lazily
 * created LiveData holders for card state, filter results and vendor lists. Each load posts Loaded
 * on success or Error with null details on failure, and every subscription is kept in disposables
 * until onCleared disposes them.
 */
package pelranix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.Event
import app.homescreen.CardState
import app.recommended.RecommendedRepository
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import io.reactivex.rxjava3.kotlin.addTo
import ratings.Category as Category2
import ratings.CategoryFiltersState as FilterState
import ratings.RatingItem

data class RecommendedVendorsCardViewModelImpl(
    private val getUseCase: RecommendedRepository,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), RecommendedVendorsCardViewModel, RxSubscriber by RxSubscriberImpl() {

    /**
     * State starts as Idle as soon as the holder is first read.
     */
    private val stateLiveData: Lazy<MutableLiveData<Event<CardState>>> = lazy {
        MutableLiveData<Event<CardState>>().apply {
            value = Event(CardState.Idle)
        }
    }

    private val resultLiveData: Lazy<MutableLiveData<Event<FilterState>?>> = lazy {
        MutableLiveData()
    }

    private val vendorsLiveDataHolder: Lazy<MutableLiveData<Event<List<RatingItem>>>> = lazy {
        MutableLiveData()
    }

    override var selection: Category2? = null

    override val vendorsLiveData: MutableLiveData<Event<List<RatingItem>>>
        get() = vendorsLiveDataHolder.value

    override val events: MutableLiveData<Event<FilterState>?> get() = resultLiveData.value

    override val state: MutableLiveData<Event<CardState>> get() = stateLiveData.value

    /**
     * Only this overload posts Loading first, so the card moves from Loading to Loaded or Error,
     * and the result reaches events as a filter state.
     */
    override fun get() {
        state.postValue(Event(CardState.Loading))
        getUseCase.load().subscribe({
            // Only non-empty tracking scripts are sent to the web view
            it.events?.javascript?.takeIf { javascript -> javascript.isNotEmpty() }?.apply {
                analyticsUtils.trackInWebView(this)
            }
            events.postValue(Event(it))
            state.postValue(Event(CardState.Loaded))
        }, {
            state.postValue(Event(CardState.Error(null, null)))
        }).addTo(disposables)
    }

    /**
     * Posts the returned items to vendorsLiveData without a Loading step, so state goes straight
     * from its previous value to Loaded or Error.
     */
    override fun get(thumbId: String, categoryId: String) {
        getUseCase.getRecommendedByThumb(thumbId, categoryId).subscribe({
            vendorsLiveData.postValue(Event(it.items))
            state.postValue(Event(CardState.Loaded))
        }, {
            state.postValue(Event(CardState.Error(null, null)))
        }).addTo(disposables)
    }

    /**
     * Disposing before super.onCleared stops pending callbacks from posting into LiveData after
     * the model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
