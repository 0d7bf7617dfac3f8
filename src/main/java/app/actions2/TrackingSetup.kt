/*
 * Opens the inbox card data's link in a web view unless it is null or empty, then reports the card
 * data's click-tracking url when present.
 */
package app.actions2

import app.inbox.InboxCard

class TrackingSetup(
    private val inbox: InboxCard?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        inbox?.cardData?.let { data ->
            data.link?.takeIf(String::isNotEmpty)?.let { adapter.openWebView(it) }
        }
        inbox?.cardData?.trackingParams?.clickData?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
    }
}
