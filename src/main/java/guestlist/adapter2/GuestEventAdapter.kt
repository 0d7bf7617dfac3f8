/*
 * RecyclerView adapter that shows guest events as cards and uses a placeholder card for events
 * without an id. getItemViewType picks the layout from the id, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills event cards and attaches a click that reports the
 * row's event id. replace swaps in a whole new list and redraws every row.
 */
package guestlist.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding4.CardEmojiTextBinding
import app.binding4.CardImageBinding
import app.resources3.ResourceIds

import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestEvent

class GuestEventAdapter(
    private val items: MutableList<GuestEvent> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Gets the clicked row's event id, which is null for placeholder rows.
     */
    var itemClickListener: ((Int?) -> Unit)? = null

    override fun getItemCount() = items.size

    /**
     * A null id picks the placeholder; onCreateViewHolder treats every view type other than
     * guestEventItem as a placeholder.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].id == null) ResourceIds.placeholderItem else ResourceIds.guestEventItem

    fun bindItem(holder: GuestEventViewHolder, item: GuestEvent) {
        holder.setTitle(item.title)
        holder.setSubtitle(item.subtitle)
        holder.setIconUrl(item.iconUrl)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val event = items.getOrNull(position)
        // Placeholder holders get no data, but they still receive the click listener below.
        if (holder is GuestEventViewHolder && event != null) {
            bindItem(holder, event)
        }
        holder.itemView.setSafeOnClickListener { itemClickListener?.invoke(event?.id) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is built once from the first parent's context and reused for later holders.
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.context)
        val inflater = layoutInflater ?: throw UninitializedPropertyAccessException("layoutInflater")
        return if (viewType == ResourceIds.guestEventItem) {
            GuestEventViewHolder(CardEmojiTextBinding.inflate(inflater, parent, false))
        } else {
            PlaceholderViewHolder(CardImageBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the passed list do not
     * show until replace is called again.
     */
    fun replace(items: List<GuestEvent>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private var layoutInflater: LayoutInflater? = null
}
