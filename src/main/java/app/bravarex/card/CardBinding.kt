/*
 * Copies a guest app card into its view holder, picking the retina image when the holder asks for
 * it.
 */
package app.bravarex.card

import app.bravarex.model.GuestAppCard

fun GuestAppCardViewHolder.bindCard(
    card: GuestAppCard,
    action: () -> Unit,
) {
    title = card.title
    subtitle = card.subtitle
    buttonTitle = card.buttonTitle
    buttonAction = action
    imageUrl = if (isRetina) {
        card.retinaImageUrl
    } else {
        card.imageUrl
    }
    setEmptyVisible(card.albumItems.isEmpty())
    // With no album items, the album is neither filled nor refreshed.
    card.albumItems.takeIf {
        it.isNotEmpty()
    }?.let {
        setAlbumItems(it)
        refreshAlbum()
    }
}
