/*
 * Loads the vendor team entity on each get call. Progress is exposed through state and the loaded
 * value through events. On success, get runs any tracking script, publishes the entity and sets
 * state to Empty; on failure it posts Error. Each subscription is added to disposables, which
 * onCleared clears.
 */
package lanvovel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import livedata.Event
import io.reactivex.rxjava3.kotlin.addTo
import vendor.team.VendorTeamEntity
import vendor3.VendorDataSource

internal data class VendorTeamViewModelImpl(
    private val useCase: VendorDataSource,
    private val analyticsUtils: AnalyticsUtils,
) : ViewModel(),
    VendorTeamViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override val state: MutableLiveData<Event<CardState>> by lazy {
        // Starts as Idle so observers see a state before any get.
        MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
    }

    override val events: MutableLiveData<Event<VendorTeamEntity>?> by lazy {
        MutableLiveData<Event<VendorTeamEntity>?>()
    }

    override fun get() {
        state.postValue(Event(CardState.Loading))
        useCase.load().subscribe(
            {
                // A missing or empty script is skipped.
                it.cardShowTracking?.javascript?.takeIf { javascript -> javascript.isNotEmpty() }?.let { javascript ->
                    analyticsUtils.trackInWebView(javascript)
                }
                events.postValue(Event(it))
                state.postValue(Event(CardState.Empty))
            },
            { state.postValue(Event(CardState.Error(null, null))) }
        ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
