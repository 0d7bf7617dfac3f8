/*
 * Binds one RatingCard onto a RatingViewHolder by copying its texts and image URL, then storing
 * both click callbacks.
 */
package app.ui.rating

import app.cards.RatingCard

fun RatingViewHolder.bindCard(
    card: RatingCard,
    onDontLikeAppClicked: () -> Unit,
    onLikeAppClicked: () -> Unit
) {
    setTitle(card.title)
    setSubtitle(card.subtitle)
    setDislikeText(card.dislikeText)
    setLikeText(card.likeText)
    setImageUrl(card.imageUrl)
    setOnDislikeClick(onDontLikeAppClicked)
    setOnLikeClick(onLikeAppClicked)
}
