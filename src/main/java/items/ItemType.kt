package items

/**
 * The kind of a row in a pick list: the "add new" header above the list, or an item to pick.
 */
enum class ItemType {
    HEADER,
    ITEM
}
