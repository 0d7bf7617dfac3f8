/*
 * Loads a registry item through RegistrySource when get is called and publishes the result on two
 * LiveData streams. state moves from Idle to Loading, then to Empty on success or to Error on
 * failure, while events carries the loaded item itself. Each subscription is added to the
 * disposables supplied by the RxSubscriberImpl delegate, and onCleared disposes them so no
 * callback posts after the view model is gone.
 */
package app.registry2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.registry.RegistrySource
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import livedata.Event
import registry.RegistryItem
import io.reactivex.rxjava3.kotlin.addTo

internal data class RegistryCardViewModelImpl(
    private val registryUseCase: RegistrySource,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(),
    RegistryCardViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override val events by lazy {
        MutableLiveData<Event<RegistryItem>?>()
    }

    override val state by lazy {
        MutableLiveData<Event<CardState>>(Event(CardState.Idle))
    }

    override fun get() {
        // Loading is posted before subscribing, and postValue lets the callbacks publish from any
        // thread.
        state.postValue(Event(CardState.Loading))
        registryUseCase
            .load()
            .subscribe(
                { item ->
                    item.googleAnalyticsEvent?.javascript?.takeIf { s: String -> s.isNotEmpty() }?.let {
                        // Only a non-null, non-empty script reaches analytics tracking.
                        analyticsUtils.trackInWebView(it)
                    }
                    events.postValue(
                        Event(item)
                    )
                    state.postValue(
                        Event(CardState.Empty)
                    )
                },
                {
                    state.postValue(
                        Event(CardState.Error(null, null))
                    )
                }
            ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
