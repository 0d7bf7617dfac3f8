/*
 * Binds a ShopEntity into an image card holder and attaches a click action that reports web-view
 * tracking before opening the entity's button URL.
 */
package app.cards

import cards.image.ImageCardViewHolder
import cards.image.bindCard
import shop.ShopEntity

internal class CardTapHandler(
    private val holder: ImageCardViewHolder,
    private val adapter: HomeCardsAdapter,
) : (ShopEntity) -> Unit {
    override fun invoke(card: ShopEntity) {
        bindCard(
            holder = holder,
            item = card,
            onClick = CardUrlTrackingAction(card, adapter)
        )
    }
}
