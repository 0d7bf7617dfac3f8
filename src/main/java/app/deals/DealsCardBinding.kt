package app.deals

import dealsmodel.DealsEntity

fun DealsCardViewHolder.bindDeals(entity: DealsEntity, onItemSelected : (modelPosition: Int) -> Unit, action: () -> Unit) {
    // With no items the list is left unchanged and the check mark is shown instead.
    val empty = entity.items.isEmpty()

    setTitle(entity.title)
    setSubtitle(entity.subtitle)
    setEmpty(empty)
    setOnClick(action)
    setOnItemSelected(onItemSelected)
    // Items are set only when present, and the full refresh redraws every row.
    if (!empty) {
        setItems(entity.items)
        refresh()
    }
}
