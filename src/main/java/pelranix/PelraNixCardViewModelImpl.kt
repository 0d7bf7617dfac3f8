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
import pelranix.model.Category2
import pelranix.model.FilterState
import pelranix.model.RatingItem

data class PelraNixCardViewModelImpl(
    private val getUseCase: RecommendedRepository,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), PelraNixCardViewModel, RxSubscriber by RxSubscriberImpl() {

    /**
     * Starts as Idle so an observer sees a state before any load is requested.
     */
    private val stateLiveData: Lazy<MutableLiveData<Event<CardState>>> = lazy {
        MutableLiveData<Event<CardState>>().apply {
            value = Event(CardState.Idle)
        }
    }

    private val resultLiveData: Lazy<MutableLiveData<Event<FilterState>>> = lazy {
        MutableLiveData()
    }

    private val vendorsLiveData: Lazy<MutableLiveData<Event<List<RatingItem>>>> = lazy {
        MutableLiveData()
    }

    private var selection: Category2? = null
    override fun getSelection(): Category2? = selection

    override fun getVendorsLiveData(): MutableLiveData<Event<List<RatingItem>>> =
        vendorsLiveData.value

    override fun setSelection(newSelection: Category2?) {
        this.selection = newSelection
    }

    override fun getEvents(): MutableLiveData<Event<FilterState>> = resultLiveData.value

    override fun getState(): MutableLiveData<Event<CardState>> = stateLiveData.value

    /**
     * Posts Loading first so the card shows progress before the repository responds; any failure
     * ends in Error, never Loaded.
     */
    override fun get() {
        getState().postValue(Event(CardState.Loading))
        getUseCase.getRecommended().subscribe({
            // Only non-empty tracking scripts are sent to the web view
            it.getEvents()?.javascript?.takeIf { javascript -> javascript.isNotEmpty() }?.apply {
                analyticsUtils.trackInWebView(this)
            }
            // Results are posted before Loaded so observers reacting to Loaded already have the
            // data.
            getEvents().postValue(Event(it))
            getState().postValue(Event(CardState.Loaded))
        }, {
            getState().postValue(Event(CardState.Error(priority = null, title = null)))
        }).addTo(getDisposables())
    }

    /**
     * Unlike get(), no Loading state is posted, so the card keeps its current state until this
     * request ends.
     */
    override fun get(thumbId: String, categoryId: String) {
        getUseCase.getRecommendedByThumb(thumbId, categoryId).subscribe({
            getVendorsLiveData().postValue(Event(it.getRatings()))
            getState().postValue(Event(CardState.Loaded))
        }, {
            getState().postValue(Event(CardState.Error(priority = null, title = null)))
        }).addTo(getDisposables())
    }

    /**
     * Disposing first stops pending subscriptions from posting to LiveData after the view model is
     * cleared.
     */
    override fun onCleared() {
        getDisposables().dispose()
        super.onCleared()
    }
}
