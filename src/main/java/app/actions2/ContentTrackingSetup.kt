/*
 * Opens the community button's url in a web view, skipping null or empty urls, and then reports
 * the button's click-tracking url when present.
 */
package app.actions2

import app.homescreen.entity.CommunityEntity

class ContentTrackingSetup(
    private val community: CommunityEntity?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        community?.communityButton?.let { button ->
            button.url?.takeIf(String::isNotEmpty)?.let { adapter.openWebView(it) }
        }
        community?.communityButton?.trackingParams?.clickData?.url?.let { adapter.analyticsUtils.trackInWebView(it) }
    }
}
