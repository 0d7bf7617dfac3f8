/*
 * Reports the guest list card's click-tracking url, then opens its web url in a web view; each
 * step is skipped on its own null.
 */
package app.actions2

import app.guestlist.GuestListCard

class CompletionTracker(
    private val guestListCard: GuestListCard?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        val tracking = guestListCard?.trackingParams
        tracking?.clickData?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
        guestListCard?.webUrl?.let { adapter.openWebView(it) }
    }
}
