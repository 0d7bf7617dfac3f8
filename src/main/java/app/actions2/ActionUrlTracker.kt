/*
 * Launches the website data's main link url with the config's web url; nothing happens if any part
 * of that chain is null.
 */
package app.actions2

import website.WebsiteCardData

class ActionUrlTracker(
    private val webData: WebsiteCardData?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        webData?.mainLink?.url?.let { adapter.launchWebUrl(it, adapter.config.urls.webUrl) }
    }
}
