/*
 * Fills an ItemViewHolder from one item; each assignment triggers that property's view update.
 */
package app.vendor.ui

import vendor.team.VendorTeamItemEntity

fun ItemViewHolder.bind(
    item: VendorTeamItemEntity
) {
    imageUrl = item.imageUrl
    iconUrl = item.categoryIcon
    title = if (item.title.isEmpty()) item.categoryDescription else item.title
    checked = !item.canAdd
}
