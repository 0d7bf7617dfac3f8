package app.cards

import app.website.WebsiteCardViewModel
import website.WebsiteCardData
import website.WebsiteItemEntity

/**
 * Opens the item link's URL; when that is null, falls back to the card's contact URL.
 */
internal class LinkResolveHandler(private val card: WebsiteCardData,
                                  private val adapter: HomeCardsAdapter,
                                  private val viewModel: WebsiteCardViewModel)
    : (WebsiteItemEntity) -> Unit {
    override fun invoke(item: WebsiteItemEntity) {
        item.link?.url?.let {
            adapter.launchUrl(it, viewModel.trackingEvent)
        } ?: card.contactLink?.url?.let {
            adapter.launchUrl(it, viewModel.trackingEvent)
        }
    }
}
