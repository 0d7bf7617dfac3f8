/*
 * Click action that opens a dress card's fallback URL rather than its main one, tagged with the
 * holder's dresses list tracking event.
 */
package app.cards

import app.dresses.DressesListViewHolder
import app.dresses.model.DressCard

internal class NavigateToCardFallbackAction(
    private val adapter: HomeCardsAdapter,
    private val card: DressCard,
    private val holder: DressesListViewHolder,
) : () -> Unit {
    override fun invoke() {
        adapter.launchUrl(card.fallbackUrl, holder.dressesListTrackingEvent)
    }
}
