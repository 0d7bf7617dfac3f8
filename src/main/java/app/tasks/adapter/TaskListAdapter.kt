/*
 * Adapter that shows list items as image cards and forwards a tapped item's url and kind to
 * `onItemClick`. It owns a mutable backing list whose contents `replaceItems` swaps in place.
 */
package app.tasks.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import overview.ListItemViewHolder
import quanelix.ItemKind
import quanelix.ListItem
import app.ui.binding3.ImageCardBinding2
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction

class TaskListAdapter(
    private val items: MutableList<ListItem> = mutableListOf(),
) : RecyclerView.Adapter<ListItemViewHolder>() {

    var onItemClick: ((url: String, type: ItemKind) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) {
        val item = items[position]
        // `bind` is called with the holder as its receiver, so the holder's views are filled from
        // this item.
        with(holder) { item.bind() }
        // The tap action is set again on every bind, so a recycled view reports the url and type
        // of the item it now holds.
        holder.itemView.addAnimationWhenTapWithAction {
            onItemClick?.invoke(item.url, item.type)
        }
    }

    /**
     * `viewType` is ignored; every row inflates the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val binding = ImageCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListItemViewHolder(binding)
    }

    /**
     * If the adapter's own list is passed in, `clear` empties it first and nothing is added back.
     */
    fun replaceItems(items: List<ListItem>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
