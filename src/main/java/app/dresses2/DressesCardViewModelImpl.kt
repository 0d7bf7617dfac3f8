/*
 * Loads a DressCard from the repository and reports progress through two LiveData streams. State
 * moves from Idle to Loading, then to Loaded or Error, while events carries the loaded card. Each
 * get call adds its subscription to the delegated disposables, which onCleared disposes.
 */
package app.dresses2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.dressesmodel.DressCard
import livedata.Event
import dresses.DressRepository
import io.reactivex.rxjava3.kotlin.addTo

data class DressesCardViewModelImpl(
    private val useCase: DressRepository,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), DressesCardViewModel, RxSubscriber by RxSubscriberImpl() {

    override val events: MutableLiveData<Event<DressCard>?> by lazy { MutableLiveData<Event<DressCard>?>() }
    override val state: MutableLiveData<Event<CardState>> by lazy {
        // Starts as Idle, so observers see a state before get is first called.
        MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }

    override fun get() {
        state.postValue(Event(CardState.Loading))

        val next = { data: DressCard ->
            // Analytics
            data.analyticsEvent?.let {
                // The card's analytics script goes to the web-view tracker only when it is present
                // and non-empty.
                it.javascript
                    ?.takeIf { js -> js.isNotEmpty() }
                    ?.let { js ->
                        analyticsUtils.trackInWebView(js)
                    }
            }

            events.postValue(Event(data))
            state.postValue(Event(CardState.Loaded))
        }

        // The throwable is not inspected, so every failure posts the same error state.
        val error = { error: Throwable ->
            state.postValue(Event(CardState.Error(null, null)))
        }

        // Keeps the subscription in the shared disposables
        useCase.load().subscribe(next, error).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

}
