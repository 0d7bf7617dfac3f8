/*
 * Copies a card's image url and click action onto an album view holder.
 */
package wedding.album

import app.bravarex.model.GuestAppAlbumItem

internal fun AlbumViewHolder.bindCard(
    card: GuestAppAlbumItem,
    action: () -> Unit
) {
    this.imageUrl = card.imageUrl
    this.onClickAction = action
}
