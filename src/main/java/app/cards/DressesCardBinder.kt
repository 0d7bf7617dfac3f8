/*
 * Binds a DressCard into a dresses list holder with three click paths. The main and fallback card
 * URLs are tracked with the list event, and item URLs are tracked with the dress click event.
 */
package app.cards

import app.dresses.DressesListViewHolder
import app.dresses.bindDressCard
import app.dresses.model.DressCard

internal class DressesCardBinder(
    private val holder: DressesListViewHolder,
    private val adapter: HomeCardsAdapter,
) : (DressCard) -> Unit {
    override fun invoke(card: DressCard) {
        bindDressCard(
            holder = holder,
            item = card,
            onNavigateClick = NavigateToCardAction(adapter, card, holder),
            onFallbackClick = NavigateToCardFallbackAction(adapter, card, holder),
            onUrlClick = UrlOpenHandler(adapter, holder)
        )
    }
}
