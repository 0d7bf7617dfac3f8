/*
 * Click callback that opens a deal card's URL through the adapter's launchUrl.
 */
package app.cards

import app.deals.model.DealCard

internal class CardOpenAction(private val adapter: HomeCardsAdapter, private val card: DealCard) : () -> Unit {
    override fun invoke() = adapter.launchUrl(url = card.url)
}
