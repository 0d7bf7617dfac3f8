/*
 * Forwards a dress item's image URL and a title to their view holders.
 */
package app.dresses

import app.dresses.model.DressItem

fun DressImageViewHolder.bindDressImage(item: DressItem) {
    this.setImageUrl(item.imageUrl)
}

fun TitleViewHolder.bindTitle(addTitle: String?) {
    this.setTitleText(addTitle)
}
