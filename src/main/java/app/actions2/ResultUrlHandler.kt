package app.actions2

import website.WebsiteCardData
import website.WebsiteItemEntity

class ResultUrlHandler(
    private val webData: WebsiteCardData?,
    private val adapter: HomeScreenAdapter
) : (WebsiteItemEntity) -> Unit {
    override fun invoke(result: WebsiteItemEntity) {
        // The result's link url is tried first, then the main link url; if both are null nothing
        // opens.
        val target = result.link?.url ?: webData?.mainLink?.url
        target?.let { adapter.launchWebUrl(it, adapter.config.urls.webUrl) }
    }
}
