/*
 * Opens the website card's email link URL with the view model's tracking event, and does nothing
 * when the link or its URL is null.
 */
package app.cards

import app.website.WebsiteCardViewModel
import website.WebsiteCardData

internal class EmailActionHandler(private val card: WebsiteCardData,
                                  private val adapter: HomeCardsAdapter,
                                  private val viewModel: WebsiteCardViewModel)
    : () -> Unit {
    override fun invoke() {
        card.emailLink?.url?.let {
            adapter.launchUrl(it, viewModel.trackingEvent)
        }
    }
}
