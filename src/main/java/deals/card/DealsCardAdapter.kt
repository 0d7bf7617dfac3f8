/*
 * Holds a mutable list of deals and binds each one to a holder backed by DealCardView, reporting
 * action clicks by deal id through actionListener. replaceItems and removeItemById change the list
 * without any notify call, so the caller has to notify the adapter itself. Equality and hash
 * depend only on the list contents.
 */
package deals.card

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.deal.DealCardView
import app.deals.DealViewHolder
import dealsmodel.Deal as ListItem

class DealsCardAdapter(
    private val items: MutableList<ListItem> = mutableListOf(),
) : RecyclerView.Adapter<DealViewHolder>() {

    /**
     * Returns -1 when no deal has this id.
     */
    fun indexOfItemId(itemId: Int): Int {
        return items.indexOfFirst { it.id == itemId }
    }

    var actionListener: ((itemId: Int) -> Unit)? = null

    fun replaceItems(newItems: List<ListItem>) {
        items.clear()
        items.addAll(newItems)
    }

    fun removeItemById(itemId: Int) {
        // An unknown id gives -1, which takeIf turns into null, so nothing is removed. When ids
        // repeat, only the first match is removed.
        items.indexOfFirst { it.id == itemId }.takeIf { it >= 0 }?.let(items::removeAt)
    }

    fun findItemById(itemId: Int): ListItem? {
        return items.find { it.id == itemId }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealViewHolder {
        return DealViewHolder(DealCardView(parent.context))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        val item = items[position]
        // The click lambda reads actionListener at click time, so a listener set after binding
        // still receives the bound deal's id.
        holder.bind(item)
        (holder.itemView as? DealCardView)?.onActionClick = { actionListener?.invoke(item.id) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DealsCardAdapter) return false

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return "DealsCardAdapter(items=$items)"
    }
}
