/*
 * Implements the searched-vendors card by subscribing to the use case and turning each outcome
 * into LiveData posts. Both get variants run the use case, send the result's card-show tracking
 * script, and end in an Empty or Error card state. The first publishes the whole entity on events,
 * and the second publishes only its items on vendors. Every subscription is added to the shared
 * disposables, which onCleared disposes.
 */
package app.nornevik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import livedata.Event
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.search.vendor.SearchedVendorCategoryEntity
import app.search.vendor.SearchedVendorEntity
import app.search.vendor.SearchedVendorItemEntity
import app.usecase.SearchedUseCase
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import io.reactivex.rxjava3.kotlin.addTo

data class SearchedVendorsCardViewModelImpl(
    private val useCase: SearchedUseCase,
    private val analyticsUtils: AnalyticsUtils,
) : ViewModel(),
    SearchedVendorsCardViewModel,
    RxSubscriber by RxSubscriberImpl() {
    override val events: MutableLiveData<Event<SearchedVendorEntity>?> by lazy {
        MutableLiveData()
    }
    /**
     * Starts as Idle so that observers see a defined state before any load is requested.
     */
    override val state: MutableLiveData<Event<CardState>> by lazy {
        MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }
    override val vendors: MutableLiveData<Event<List<SearchedVendorItemEntity>>> by lazy {
        MutableLiveData()
    }
    override var vendor: SearchedVendorCategoryEntity? = null

    override fun get() {
        // Loading is posted before subscribing, so it comes before the Empty or Error state that
        // the callbacks post.
        state.postValue(Event(CardState.Loading))
        val single = useCase()
        // postValue lets this callback run on whatever thread the Single emits on. The tracking
        // script is sent only when it is present and non-empty.
        val successAction: (vendors: SearchedVendorEntity) -> Unit = { result ->
            result.cardShowTracking?.javascript?.takeIf { it.isNotEmpty() }?.let { analyticsUtils.trackInWebView(it) }
            events.postValue(Event(result))
            state.postValue(Event(CardState.Empty))
        }
        val errorAction: (Throwable) -> Unit = {
            state.postValue(Event(CardState.Error(null, null)))
        }
        single
            .subscribe(
                successAction,
                errorAction,
            )
            .addTo(disposables)
    }

    override fun get(
        thumbId: String,
        categoryId: String,
    ) {
        // No Loading state is posted here, so the card keeps its current state until the result
        // arrives.
        val single = useCase(thumbId, categoryId)
        val successAction: (vendors: SearchedVendorEntity) -> Unit = { result ->
            result.cardShowTracking?.javascript?.takeIf { it.isNotEmpty() }?.let { analyticsUtils.trackInWebView(it) }
            vendors.postValue(Event(result.items))
            state.postValue(Event(CardState.Empty))
        }
        val errorAction: (Throwable) -> Unit = {
            state.postValue(Event(CardState.Error(null, null)))
        }
        single
            .subscribe(
                successAction,
                errorAction,
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Drops the subscriptions held by this view model
        disposables.dispose()
        super.onCleared()
    }
}
