package groups

/**
 * A titled group of child items for the expandable lists (the group model the adapters in
 * expandable.adapter flatten).
 */
open class TitledGroup<T>(val title: String?, open val items: List<T>?) {
    open val itemCount: Int
        get() = items?.size ?: 0
}
