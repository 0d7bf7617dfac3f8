/*
 * Click action that opens a dress card's main URL, tagged with the holder's dresses list tracking
 * event.
 */
package app.cards

import app.dresses.DressesListViewHolder
import app.dresses.model.DressCard

internal class NavigateToCardAction(
    private val adapter: HomeCardsAdapter,
    private val card: DressCard,
    private val holder: DressesListViewHolder,
) : () -> Unit {
    override fun invoke() {
        adapter.launchUrl(card.url, holder.dressesListTrackingEvent)
    }
}
