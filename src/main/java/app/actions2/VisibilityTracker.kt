/*
 * Reports the home card's visibility click-tracking url when present, then always posts an
 * Event(true) to the shared view model's visibility event.
 */
package app.actions2

import livedata.Event
import app.homescreen.entity.HomeCardEntity

class VisibilityTracker(
    private val homeCard: HomeCardEntity?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        homeCard?.visibilityTracking?.clickData?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
        adapter.sharedViewModel.visibilityEvent.postValue(Event(true))
    }
}
