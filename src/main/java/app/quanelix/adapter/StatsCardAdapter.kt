/*
 * RecyclerView adapter that shows list items as summary cards and reports each tap to an optional
 * listener with the item's title and type. setItems replaces the backing list in place and sends
 * no change notification.
 */
package app.quanelix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardSummaryBinding
import app.home.cards2.CardItemViewHolder
import app.home.cards2.bind
import quanelix.ItemKind
import quanelix.ListItem
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction

data class StatsCardAdapter(
    val items: MutableList<ListItem> = mutableListOf(),
) : RecyclerView.Adapter<CardItemViewHolder>() {

    lateinit var layoutInflater: LayoutInflater
    var onItemClickListener: ((String, ItemKind) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardItemViewHolder {
        // The inflater is created once from the first parent's context and then reused.
        if (::layoutInflater.isInitialized.not()) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = CardSummaryBinding.inflate(layoutInflater)
        return CardItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CardItemViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener is read at tap time, so a listener set after binding still receives taps.
        holder.itemView.addAnimationWhenTapWithAction {
            onItemClickListener?.invoke(item.title, item.type)
        }
    }

    fun setItems(items: List<ListItem>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
