/*
 * Expandable section header for a FlexibleAdapter guest list. On construction it claims each
 * sectionable child by setting its header and registers the children as sub-items, so expanding or
 * collapsing the header shows or hides them. Binding looks up the header at the bound position and
 * shows its GuestListGroup with a count of the GuestItem children. Identity rests on the group id
 * when a group is present, and otherwise on the child list and the sticky flag. An empty child
 * list keeps the header collapsed.
 */
package app.guestlist.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.EmojiCardBinding
import app.guest.items.GuestItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.GuestGroupHeaderViewHolder
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup
import java.util.UUID

class GuestListGroupHeaderItem(val guestListGroup: GuestListGroup?,
                               val guestList: List<AbstractSectionableItem<*, GuestListGroupHeaderItem>>?,
                               private val isSticky: Boolean)
    : AbstractExpandableHeaderItem<GuestGroupHeaderViewHolder, AbstractSectionableItem<*, GuestListGroupHeaderItem>>() {

    /**
     * Generated once per instance; it does not take part in hashing, which follows equals.
     */
    val uuid = UUID.randomUUID()

    /**
     * Each child's header is set before setSubItems, so every sub-item already points back to this
     * header when the adapter receives it. Headers are also made non-swipeable.
     */
    init {
        guestList?.forEach {
            it.header = this
        }
        setSubItems(guestList)
        isSwipeable = false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>, holder: GuestGroupHeaderViewHolder, position: Int, payloads: MutableList<Any>) {
        (adapter.getItem(position) as? GuestListGroupHeaderItem)?.let {
            // Only GuestItem children are counted: three GuestItem children plus one other child
            // give 3, and a null list gives 0. The group comes from the adapter's item at the
            // position, while the count comes from this instance's list.
            holder.bindGroup(it.guestListGroup, guestList?.count { item -> item is GuestItem } ?: 0, this)
        }
    }

    override fun getLayoutRes(): Int = GuestGroupHeaderViewHolder.layoutRes

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>): GuestGroupHeaderViewHolder =
            GuestGroupHeaderViewHolder(EmojiCardBinding.bind(view), adapter, isSticky)

    override fun equals(other: Any?): Boolean {
        if (other !is GuestListGroupHeaderItem) {
            return false
        }
        other.let {
            // With both groups present, only their ids are compared, so headers for the same group
            // match even when their children or sticky flag differ.
            return if (guestListGroup != null && it.guestListGroup != null) {
                (guestListGroup.id == it.guestListGroup.id)
            } else {
                // If either group is null, the item falls back to comparing the child list and the
                // sticky flag.
                guestList == it.guestList && this.isSticky == other.isSticky
            }
        }
    }

    override fun hashCode(): Int {
        // Only the group id feeds the hash, and headers without a group or id hash to 0. Equal
        // items therefore always share a hash, including those matched by child list.
        return guestListGroup?.id?.hashCode() ?: 0
    }

    override fun isExpanded(): Boolean {
        // A null list yields null, which differs from false, so the header can still report
        // expanded. An empty list yields false, so the header reports collapsed even when the base
        // class says expanded.
        return if (super.isExpanded() && guestList?.isNotEmpty() != false) {
            true
        } else
            false
    }
}
