/*
 * A FlexibleAdapter row for one guest, which may be null. The row's holder is built around a bound
 * view, and on bind it receives the guest with its related, first-row and attendance flags.
 * isRelated and isFirstItem are mutable, and bind reads their values at the moment it runs.
 */
package app.guest.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.SquareCheckBinding
import app.dorderia.GuestRowHolder
import app.guestlist.banner.GuestListGroupHeaderItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

internal class GuestItem(
    val guest: Guest?,
    val groupId: Int,
    var isRelated: Boolean = false,
    var isFirstItem: Boolean = false,
    val showAttendance: Boolean = true
) :
    AbstractSectionableItem<GuestRowHolder, GuestListGroupHeaderItem>(null) {

    override fun getLayoutRes() = GuestRowHolder.layoutId

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = GuestRowHolder(
        viewBinding = SquareCheckBinding.bind(view),
        adapter = adapter
    )

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: GuestRowHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {

        // Binding only proceeds if the adapter holds a GuestItem at this position, but it then
        // uses this item's own fields rather than those of the fetched item.
        val item = adapter.getItem(position)
        if (item is GuestItem) {
            holder.bind(guest, isRelated, isFirstItem, showAttendance)
        }
    }

    // Items holding a guest compare by guest id; otherwise by their row state
    override fun equals(other: Any?) =
        if (other is GuestItem) {
            when {
                // With both guests present, only ids count, so the same guest with a changed
                // isFirstItem still matches; if either guest is null, the row fields decide, so a
                // null-guest item can equal a guest item with the same groupId and flags.
                this.guest != null && other.guest != null -> this.guest.id == other.guest.id
                else -> this.groupId == other.groupId && this.isRelated == other.isRelated &&
                    this.isFirstItem == other.isFirstItem && this.showAttendance == other.showAttendance
            }
        } else false

    // equals may match items whose guest ids or row flags differ, so all items share one hash value
    override fun hashCode(): Int {
        return GuestItem::class.java.hashCode()
    }
}
