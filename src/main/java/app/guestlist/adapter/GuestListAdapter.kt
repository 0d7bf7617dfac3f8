/*
 * Wraps a FlexibleAdapter for the guest list: when attached to a RecyclerView it configures the
 * adapter (no drag, swipe or auto-collapse, sticky headers per the constructor flag, items
 * expanded at start) and registers a click listener for group headers. Guest checks, removal
 * requests and group-size changes go through its methods to callbacks set by the caller, and each
 * callback is skipped while it is null. onUpdated fires after every data-set update and after each
 * click on a group header.
 */
package app.guestlist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.guestlist.banner.GuestListGroupHeaderItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.GuestGroupHeaderViewHolder
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup

class GuestListAdapter (items: List<IFlexible<*>>? = null, val stickyHeaders: Boolean) : FlexibleAdapter<IFlexible<*>>(items) {

    var isSelectionEnabled = false

    var onGuestChecked: ((guest: Guest, isCheck: Boolean) -> Unit)? = null
    var onGroupSizeChanged: ((group: GuestListGroup, numGuests: Int) -> Unit)? = null
    var onGuestRemovalRequested: ((groupId: Int?, guestId: Int) -> Unit)? = null
    var onPositionSelected: ((position: Int) -> Unit)? = null
    var onUpdated: (() -> Unit)? = null

    var isEnabled: Boolean = true

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        configure()
    }

    override fun onPostUpdate() {
        super.onPostUpdate()
        onUpdated?.invoke()
    }

    private fun configure() {
        setAutoCollapseOnExpand(false)
        setLongPressDragEnabled(false)
        setHandleDragEnabled(false)
        setStickyHeaders(stickyHeaders)
        setAutoScrollOnExpand(true)
        setSwipeEnabled(false)
        setPermanentDelete(false)

        expandItemsAtStartUp()

        addListener(FlexibleAdapter.OnItemClickListener { view, position ->
            val holder = recyclerView.findViewHolderForAdapterPosition(position)
            if (holder is GuestGroupHeaderViewHolder) {
                holder.animateIfExpanded()
                onUpdated?.invoke()
            }
            false
        })
    }

    fun getHeaderPosition(): Int {
        // Gives the index in currentItems of the first group header, or -1 when the list has no
        // header.
        return currentItems.indexOfFirst { it is GuestListGroupHeaderItem }

    }

    fun selectGuest(guest: Guest, isCheck: Boolean) {
        // The guest is marked before the callback runs, so the listener already sees the new
        // selection state.
        guest.isSelected = isCheck
        onGuestChecked?.invoke(guest, isCheck)

    }

    fun requestGuestRemoval(guest: Guest) {
        // The guest's parentId is passed through unchanged and may be null.
        onGuestRemovalRequested?.invoke(guest.parentId, guest.id)

    }

    fun updateGroupSize(group: GuestListGroup, numGuests: Int) {
        onGroupSizeChanged?.invoke(group, numGuests)
    }

    fun updateItems(items: List<IFlexible<*>>?, animate: Boolean){
        updateDataSet(items, animate)
    }

}
