/*
 * Loads the stats navigation card from its source on request and publishes the card and a load
 * state through LiveData. Calling get moves the state to Loading. On success it runs the card's
 * show-tracking script, posts the card and sets Loaded; on failure it sets Error. Subscriptions
 * collect in the shared disposables, which are cleared when the view model is cleared.
 */
package stats.card.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.homescreen.CardState
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.quanelix.StatsSource
import quanelix.NavCard
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import livedata.Event
import io.reactivex.rxjava3.kotlin.addTo

data class StatsCardViewModel(
  val useCase: StatsSource,
  private val analyticsUtils: AnalyticsUtils
) : ViewModel(), StatsCardLoader, RxSubscriber by RxSubscriberImpl() {

  private val resultLiveData: MutableLiveData<Event<NavCard>?> by lazy {
    MutableLiveData<Event<NavCard>?>()
  }

  private val stateLiveData: MutableLiveData<Event<CardState>> by lazy {
    // The state starts as Idle, so observers see a value before get is ever called.
    MutableLiveData<Event<CardState>>().apply { value = Event(CardState.Idle) }
  }

  override val events: MutableLiveData<Event<NavCard>?>
    get() = resultLiveData

  override val state: MutableLiveData<Event<CardState>>
    get() = stateLiveData

  override fun get() {
    state.postValue(Event(CardState.Loading))

    val subscription =
      useCase
        .stats
        .subscribe({
          // Tracking runs only for a non-null, non-empty script, and it runs before the card is
          // posted.
          it.cardShowTracking?.javascript?.takeIf { javascript -> javascript.isNotEmpty() }?.let { javascript ->
            analyticsUtils.trackInWebView(javascript)
          }
          events.postValue(Event(it))
          state.postValue(Event(CardState.Loaded))
        },
          {
            state.postValue(Event(CardState.Error(null, null)))
          })


    subscription.addTo(disposables)
  }

  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }
}
