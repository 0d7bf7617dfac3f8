/*
 * Passes a card's item list and its item click callback into the card's view holder.
 */
package app.home.cards2

import quanelix.ItemKind
import quanelix.NavCard

/**
 * Maps [NavCard] data to [NavCardViewHolder].
 */
fun NavCardViewHolder.bindCard(
    card: NavCard,
    itemAction: (String, ItemKind) -> Unit
) {
    setItems(card.items)
    setItemAction(itemAction)
}
