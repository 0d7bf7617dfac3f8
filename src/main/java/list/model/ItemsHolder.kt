/*
 * Supplies list items; ItemList just returns the list it wraps.
 */
package list.model

interface ItemsHolder {
    fun getItems(): List<out ListItem>

    class ItemList(private val items: List<out ListItem>) : ItemsHolder {
        override fun getItems(): List<out ListItem> = items
    }
}
