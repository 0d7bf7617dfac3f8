/*
 * Fills a CheckListCardViewHolder from a RegistryItem, using the retina image URL when the
 * holder's isRetina is true.
 */
package checklist.card.view

import registry.RegistryItem

fun CheckListCardViewHolder.bindCard(card: RegistryItem, action: () -> Unit) {
    setDescription(card.description)
    setSubtitle(card.subtitle)
    setTitle(card.title)
    setImageUrl(if (isRetina) card.retinaImageUrl else card.imageUrl)
    setClickAction(action)

}
