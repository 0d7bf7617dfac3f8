/*
 * Loads the website card from WebsitesRepository and reports through two LiveData: events receives
 * the card, and state moves from Idle to Loading and then to Loaded or Error. Each subscription is
 * added to disposables, which onCleared disposes.
 */
package weddingwebsitecard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import io.reactivex.rxjava3.kotlin.addTo
import livedata.Event
import website.WebsiteCardData
import websites.WebsitesRepository

internal class WeddingWebsiteCardViewModelImpl(
    private val websitesRepository: WebsitesRepository,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(),
    WeddingWebsiteCardViewModel,
    RxSubscriber by RxSubscriberImpl() {

    override val events by lazy {
        MutableLiveData<Event<WebsiteCardData>?>()
    }

    override val state by lazy {
        MutableLiveData<Event<CardState>>().apply {
            this.value = Event(CardState.Idle)
        }
    }

    override fun get() {
        // Posted values reach the main thread later, so on a fast load Loading may be replaced by
        // Loaded before observers see it.
        state.postValue(Event(CardState.Loading))
        websitesRepository
            .load()
            .subscribe(
                { card ->
                    card.trackingParams?.javascript?.takeIf { s: String -> s.isNotEmpty() }?.let {
                        // Tracking runs only for non-empty javascript, and before the card is
                        // posted.
                        analyticsUtils.trackInWebView(it)
                    }
                    events.postValue(Event(card))
                    state.postValue(Event(CardState.Loaded))
                },
                {
                    state.postValue(Event(CardState.Error(null, null)))
                }
            ).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
