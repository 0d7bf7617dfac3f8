/*
 * Copies a CardModel's texts into a CardViewHolder, picks the retina or standard image URL from
 * the holder's flag, and sets the click action.
 */
package app.feed.card

import app.model.CardModel

fun CardViewHolder.bindCard(card: CardModel, action: () -> Unit) {
    setFooter(card.footer)
    setTitle(card.title)
    setSubtitle(card.subtitle)
    setButtonText(card.buttonText)
    setImageUrl(
        when (isRetina()) {
            true -> card.retinaImageUrl
            false -> card.imageUrl
        }
    )
    clickAction = action
}
