package app.home.cards2

import app.gesture.DrawableIds
import quanelix.ItemKind
import quanelix.ListItem

/**
 * Maps [ListItem] data to [CardItemViewHolder].
 */
fun CardItemViewHolder.bind(item: ListItem) {
    setTitle(item.title)
    setDescription(item.reminder)
    // Every kind maps to an icon, so the icon is always reset when an item is bound.
    iconResource = item.type.navIcon
}

/**
 * Icon resource mapping for items on the row view.
 */
val ItemKind.navIcon
    get() =
        when (this) {
            ItemKind.GUEST_LIST -> DrawableIds.guestList
            ItemKind.BUDGET -> DrawableIds.budget
            ItemKind.VENDOR -> DrawableIds.vendor
            ItemKind.WEBSITE -> DrawableIds.website
            ItemKind.CHECKLIST -> DrawableIds.checklist
            else -> DrawableIds.fallback
        }
