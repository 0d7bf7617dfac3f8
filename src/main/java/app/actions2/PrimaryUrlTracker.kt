/*
 * Launches the website data's secondary link url with the config's web url, doing nothing if any
 * part is null.
 */
package app.actions2

import website.WebsiteCardData

class PrimaryUrlTracker(
    private val webData: WebsiteCardData?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        webData?.secondaryLink?.url?.let { adapter.launchWebUrl(it, adapter.config.urls.webUrl) }
    }
}
