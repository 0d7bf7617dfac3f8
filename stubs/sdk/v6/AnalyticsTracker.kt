// Stand-in for the talsano surveys SDK's interaction tracker (not in the tree; no registry serves
// the SDK): keeps the events tracked on the survey's views, in order, in memory.
package v6

import android.view.View

object AnalyticsTracker {
    val events = mutableListOf<Pair<View, String>>()

    @JvmStatic
    fun track(view: View, event: String) {
        events += view to event
    }
}
