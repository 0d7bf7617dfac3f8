/*
 * Copies a ShopEntity's texts, retina-chosen background URL and click action into an image card
 * holder.
 */
package cards.image

import shop.ShopEntity

fun ImageCardViewHolder.bindCard(card: ShopEntity, action: () -> Unit) {
    setDescription(card.description)
    setTitle(card.title)
    setImageUrl(if (isRetina()) card.backgroundRetina else card.backgroundOriginal)
    setHeading(card.buttonTitle)
    setOnClickAction(action)
}
