package app.actions2

import website.WebsiteData2

class SecondaryUrlTracker(
    private val webData: WebsiteData2?,
    private val adapter: HomeScreenAdapter
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the data, tertiary link or its url is null.
        webData?.tertiaryLink?.url?.let { adapter.launchWebUrl(it, adapter.config.urls.webUrl) }
    }
}
