package app.itemlist

import androidx.recyclerview.widget.RecyclerView
import list.model.ListItem

abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((id: Int) -> Unit)? = null

    var accessibilityLabel: String? = null

    abstract fun clearItems()
    abstract fun <T : ListItem> setItems(newItemList: List<T>)
    /**
     * No-op defaults; only subclasses that need them override these.
     */
    open fun <T : ListItem> updateItems(newItemList: List<T>) = Unit
    open fun onEmpty() = Unit

    /** The list could not be loaded; adapters that show an error row override this. */
    open fun showError() = Unit
}
