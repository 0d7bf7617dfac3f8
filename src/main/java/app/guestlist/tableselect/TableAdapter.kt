/*
 * Shows table choices in a RecyclerView and keeps the item list itself. replace swaps its
 * contents. select clears every flag, marks one item, redraws all rows and reports the index to
 * the optional listener. selectByType does the same for the first item of a given type.
 */
package app.guestlist.tableselect

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

import app.binding4.CardImagesBinding
import app.resources3.ResourceIdsE

import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable
import net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model.TableItem

class TableAdapter(private val items: MutableList<TableItem> = mutableListOf()) : RecyclerView.Adapter<TableItemViewHolder>() {

    private lateinit var layoutInflater: LayoutInflater

    private var selectionListener: ((Int) -> Unit)? = null

    override fun getItemCount() = items.size

    /**
     * Every row shares one view type, the layout id itself, which onCreateViewHolder inflates
     * directly.
     */
    override fun getItemViewType(position: Int) = ResourceIdsE.card_images

    private fun bindItem(holder: TableItemViewHolder, item: TableItem) {
        holder.setIcon(item.icon)
        holder.setSelected(item.isSelected)
    }

    /**
     * Position must be a valid index into items, and the listener is told only after the redraw is
     * requested.
     */
    fun select(position: Int) {
        items.forEach { it.isSelected = false }
        items[position].isSelected = true
        notifyDataSetChanged()
        selectionListener?.invoke(position)
    }

    override fun onBindViewHolder(holder: TableItemViewHolder, position: Int) {
        bindItem(holder, items[position])

        holder.itemView.setSafeOnClickListener { select(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableItemViewHolder {
        // Created once from the first parent's context and reused for every later row.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val binding = CardImagesBinding.bind(layoutInflater.inflate(viewType, parent, false))
        return TableItemViewHolder(binding)
    }

    fun selectByType(type: GuestTable.Type) {
        items.indexOfFirst {
            it.type == type
        }.takeIf { it >= 0 }?.let {
            select(it)
        }
    }

    fun setSelectionListener(listener: ((Int) -> Unit)?) {
        selectionListener = listener
    }

    fun replace(items: List<TableItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
