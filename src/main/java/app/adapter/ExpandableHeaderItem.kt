/*
 * Base for expandable header rows in a FlexibleAdapter list whose children are SectionableItem
 * rows. The constructor seeds the sub-items and the swipe and select flags, binding passes the
 * holder's item view to the subclass's bindItemView, and each created view holder carries a
 * callback into the item's finalize.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.ExpandableViewHolder
import java.util.UUID

abstract class ExpandableHeaderItem(
    items: List<SectionableItem> = listOf(),
    swipeable: Boolean = false, selectable: Boolean = false
) : AbstractExpandableHeaderItem<ExpandableHeaderItem.ExpandableHeaderViewHolder, SectionableItem>() {

    /**
     * Identity for equals and hashCode: each instance gets its own random UUID, so two headers are
     * equal only when they are the same object, whatever their content.
     */
    private val uuid : UUID = UUID.randomUUID()

    init {
        subItems = items
        isSwipeable = swipeable
        isSelectable = selectable
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder:
        ExpandableHeaderViewHolder?, position: Int,
        payloads: MutableList<Any>
    ) {
        bindItemView(holder?.itemView, position)
    }

    /**
     * The holder is created with stickyHeader false; its lambda captures this item, so the
     * holder's finalize always runs the finalize of the item that built it.
     */
    override fun createViewHolder(
        view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = ExpandableHeaderViewHolder(
        view, adapter,
        false
    ) { finalize() }

    abstract fun bindItemView(view: View?, position: Int)

    open fun onExpandedChanged() {

    }

    abstract fun finalize()

    override fun equals(other: Any?) =
        other is ExpandableHeaderItem && uuid == other.uuid

    override fun hashCode() = uuid.hashCode()

    class ExpandableHeaderViewHolder(
        view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, stickyHeader: Boolean,
        val onFinalized: () -> Unit
    ) : ExpandableViewHolder(view, adapter, stickyHeader) {
        fun finalize() = onFinalized()
    }
}
