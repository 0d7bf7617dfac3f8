/*
 * Adapter for a pick list. replace swaps in all rows and redraws the whole list. Each row is one
 * title whose selected state and end check icon follow isSelected. Taps on HEADER rows call the
 * add listener, and taps on any other row call the item listener.
 */
package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.TextLayoutBinding
import items.ItemType
import net.wellavik.launcher.R
import survey.result.InputListItem

/**
 * The pick list of the basic input form: a header row that adds a new entity and the items to
 * pick, the selected one checked. Taps go to the listeners the form sets.
 */
class ListViewModel : RecyclerView.Adapter<ListViewModel.RowHolder>() {

    private val items = mutableListOf<InputListItem>()
    private var onAddClick: (() -> Unit)? = null
    private var onItemClick: ((InputListItem) -> Unit)? = null

    fun setOnAddClickListener(listener: (() -> Unit)?) {
        onAddClick = listener
    }

    fun setOnItemClickListener(listener: ((InputListItem) -> Unit)?) {
        onItemClick = listener
    }

    fun replace(items: List<InputListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(TextLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.binding.title.apply {
            text = item.name
            isSelected = item.isSelected
            // A null startIcon becomes 0, which draws no start drawable, and the check icon is set
            // only when the item is selected, so an unselected item has no end icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                item.startIcon ?: 0, 0, if (item.isSelected) R.drawable.ic_check_circle else 0, 0
            )
        }
        // The listener is set again on each bind, so a recycled view acts on the item it now
        // shows. With no listener set, a tap does nothing.
        holder.itemView.setOnClickListener {
            if (item.itemType == ItemType.HEADER) onAddClick?.invoke() else onItemClick?.invoke(item)
        }
    }

    class RowHolder(val binding: TextLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
