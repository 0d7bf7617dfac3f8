/*
 * Feeds a list of ListItem into a RecyclerView. onCreateViewHolder inflates a CardCheckBinding
 * card into a ChecklistItemHolder, and onBindViewHolder fills that card and adds a tap animation
 * that reports the item's id to an optional callback. setItems replaces the list contents in
 * place.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import app.ui.binding3.CardCheckBinding
import app.checklist6.ChecklistItemHolder
import listitem.ListItem

class ItemAdapter(
    private val items: MutableList<ListItem> = mutableListOf()
) : RecyclerView.Adapter<ChecklistItemHolder>() {

    lateinit var layoutInflater: LayoutInflater

    private var onItemClick: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * The id comes from the item itself, so it follows the item rather than its position.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()

    fun getOnItemClick() = onItemClick

    fun setOnItemClick(onItemClick: ((Int) -> Unit)?) {
        this.onItemClick = onItemClick
    }

    override fun onBindViewHolder(holder: ChecklistItemHolder, position: Int) {
        val listItem = items[position]
        holder.bindItem(listItem)
        // The callback is looked up at tap time, so a callback set after binding still fires. It
        // receives listItem.id, not the position.
        holder.itemView.addAnimationWhenTapWithAction {
            getOnItemClick()
                ?.invoke(listItem.id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistItemHolder {
        // The inflater is taken from the first parent's context and reused afterwards.
        if (!::layoutInflater.isInitialized) {
            val li = LayoutInflater.from(parent.context)
            layoutInflater = li
        }
        val binding = CardCheckBinding.inflate(layoutInflater, parent, false)
        return ChecklistItemHolder(binding)
    }

    /**
     * The given items are copied into the adapter's own list, so the adapter does not keep the
     * caller's list.
     */
    fun setItems(items: List<ListItem>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
