/*
 * Puts a list of GuestEvent values into one FlexibleAdapter row. The item holds an optional
 * LiveData of events and an optional click callback taking a nullable Int; the adapter builds a
 * GuestListViewHolder over a SimpleListBinding and each bind forwards both values to the holder's
 * bind.
 */
package app.guestlist.banner

import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding4.SimpleListBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.GuestListViewHolder
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestEvent

class GuestEventListItem(
        val eventList: LiveData<List<GuestEvent>>?,
        val onItemClick: ((Int?) -> Unit)?) : AbstractFlexibleItem<GuestListViewHolder>() {

    override fun getLayoutRes(): Int = GuestListViewHolder.layoutResId

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>): GuestListViewHolder =
            GuestListViewHolder(SimpleListBinding.bind(view), adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>, holder: GuestListViewHolder, position: Int, payloads: MutableList<Any>) {
        // Both arguments may be null here; the item performs no null check before handing them to
        // the holder.
        holder.bind(eventList, onItemClick)

    }

    /**
     * Equality depends on the same LiveData reference and an equal callback, not on the events the
     * LiveData currently holds.
     */
    override fun equals(other: Any?): Boolean =
            (other is GuestEventListItem) && eventList == other.eventList && (onItemClick == other.onItemClick)

    /**
     * Either part may be null; the nullable hashCode then contributes 0, so an item with both null
     * hashes to 0.
     */
    override fun hashCode(): Int = eventList.hashCode() + onItemClick.hashCode()
}
