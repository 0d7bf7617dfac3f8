/*
 * Reports the home card's favourite click-tracking url when present, then always posts an
 * Event(true) to the shared view model's favourite event.
 */
package app.actions2

import livedata.Event
import app.homescreen.entity.HomeCardEntity

class FavouriteTracker(
    private val homeCard: HomeCardEntity?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        homeCard?.favouriteTracking?.clickData?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
        adapter.sharedViewModel.favouriteEvent.postValue(Event(true))
    }
}
