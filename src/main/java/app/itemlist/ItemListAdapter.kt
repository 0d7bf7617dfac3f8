/*
 * Shows ListItem titles in a RecyclerView, one text row per item, and reports row clicks by item
 * id. setItems and clearItems rewrite the backing list and redraw every row. Rows are inflated
 * with an inflater cached on first use, and each bind adds the click handler and accessibility
 * label set on the base adapter.
 */
package app.itemlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.TextLayoutBinding
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import list.model.ListItem

class ItemListAdapter(private val items: MutableList<ListItem> = mutableListOf()) :
    BaseListAdapter() {

    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int =
        items.size

    override fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun <T : ListItem> setItems(newItemList: List<T>) {
        // Clearing first makes setItems replace the contents rather than append to them.
        items.clear()
        items.addAll(newItemList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as? ItemViewHolder)?.let { view ->
            //Set the title on the TextView
            bindTitle(view, item)
            // The lambda keeps this bind's item, so a recycled row reports the item it shows now.
            view.itemView.setSafeOnClickListener { onItemClick?.invoke(item.id) }
            accessibilityLabel?.let { view.itemView.changeAccessibilityInfo(it) }
        }
    }

    fun bindTitle(holder: ItemViewHolder, item: ListItem) {
        holder.setTitle(item.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return ItemViewHolder(TextLayoutBinding.inflate(layoutInflater, parent, false))
    }
}
