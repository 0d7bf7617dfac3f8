/*
 * Renders an EventDetailHeader as a FlexibleAdapter row backed by a FabSectionBinding. The item
 * only carries the header data and an optional callback; createViewHolder builds the
 * EventDetailViewHolder, and each bind hands both values to the holder's bind.
 */
package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.FabSectionBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.EventDetailViewHolder
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailHeader

class EventDetailHeaderItem(
    val data: EventDetailHeader,
    val onClick: (() -> Unit)?
) : AbstractFlexibleItem<EventDetailViewHolder>() {

    override fun getLayoutRes(): Int = EventDetailViewHolder.layoutResId

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>
    ): EventDetailViewHolder = EventDetailViewHolder(FabSectionBinding.bind(view), adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>,
        holder: EventDetailViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The data and onClick values are passed unchanged, and the payloads list is ignored, so
        // every bind is a full rebind.
        holder.bind(data, onClick)
    }

    /**
     * Both the data and the callback must match for the adapter to treat two header items as the
     * same row.
     */
    override fun equals(other: Any?): Boolean =
        (other is EventDetailHeaderItem) && (this.data == other.data) && (this.onClick == other.onClick)

    /**
     * With a null onClick, Kotlin's nullable hashCode gives 0, so the hash reduces to data's hash.
     */
    override fun hashCode(): Int = data.hashCode() + onClick.hashCode()
}
