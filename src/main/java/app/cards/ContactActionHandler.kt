/*
 * Opens the website card's contact URL with the view model's tracking event; when the contact link
 * or its URL is null, nothing happens.
 */
package app.cards

import app.website.WebsiteCardViewModel
import website.WebsiteCardData

internal class ContactActionHandler(private val card: WebsiteCardData,
                                    private val adapter: HomeCardsAdapter,
                                    private val viewModel: WebsiteCardViewModel)
    : () -> Unit {
    override fun invoke() {
        card.contactLink?.url?.let {
            adapter.launchUrl(it, viewModel.trackingEvent)
        }
    }
}
