/*
 * Fills the deals card from a DealsResult: title, empty state and callbacks are always set, items
 * and a refresh only when non-empty.
 */
package app.deals

import deals.DealsResult

fun DealsCardViewHolder.bindDeals(entity: DealsResult, onItemSelected : (modelPosition: Int) -> Unit, action: () -> Unit) {
    val empty = entity.items.isEmpty()

    setTitle(entity.title)
    setSubtitle(entity.description)
    setEmpty(empty)
    setOnClick(action)
    setOnItemSelected(onItemSelected)
    if (!empty) {
        setItems(entity.items)
        refresh()
    }
}
