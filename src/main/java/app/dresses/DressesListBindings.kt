/*
 * Binds a DressCard onto a DressesListViewHolder by wiring its three click callbacks, setting the
 * header texts, subtitle and item list, and then asking the inner adapter to redraw.
 */
package app.dresses

import app.dresses.model.DressCard
import app.dresses.model.DressItem
import kotlin.math.max

fun DressesListViewHolder.bindDressesList(items: List<DressItem>, emptyItemUrl: String, hasFavourites: Boolean) {
    this.setItems(items)
    // For example, 2 items give max(1, 2) = 2 placeholders and 6 items give max(1, -2) = 1, so a
    // list with favourites always ends with a placeholder.
    if (hasFavourites) {
        // Pad the list with placeholder items up to four, adding at least one
        repeat(max(1, 4 - items.size)) {
            this.addEmptyItem(emptyItemUrl)
        }
    }
}

fun DressesListViewHolder.bindDressCard(
    card: DressCard,
    action: () -> Unit,
    browserAction: () -> Unit,
    itemAction: (String) -> Unit,
) {
    this.setOnAddClickListener(action)
    this.setOnBrowserClickListener(browserAction)
    this.setItemClickListener(itemAction)

    this.setHeading(card.heading)
    // The favourite count is shown only when it is positive; zero or a negative count clears the
    // subtitle.
    this.setSubtitle(
        when (card.favouriteCount > 0) {
            true -> card.favouriteCount.toString()
            false -> null
        }
    )
    this.setAllButtonVisible(card.favouriteCount > 0)
    this.setAllButtonText(card.allButtonText)

    this.setHeaderText(card.headerText)
    this.setTitle(card.title)

    this.bindDressesList(card.items, card.emptyItemUrl, card.favouriteCount > 0)

    this.notifyAdapterChanged()
}
