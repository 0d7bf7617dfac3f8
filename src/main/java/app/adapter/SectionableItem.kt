/*
 * Base for child rows under an ExpandableHeaderItem, following the same pattern: it starts with no
 * header, passes the holder's item view (null if the holder is null) to the subclass's
 * bindItemView, and gives each created holder a callback into finalize.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.UUID

abstract class SectionableItem : AbstractSectionableItem<SectionableItem.SectionableViewHolder, ExpandableHeaderItem>(null) {

    /**
     * Random per-instance UUID that alone drives equals and hashCode, so distinct instances never
     * compare equal.
     */
    private val uuid = UUID.randomUUID()

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SectionableViewHolder?, position: Int,
        payloads: MutableList<Any>
    ) {
        bindItemView(holder?.itemView, position)
    }

    override fun createViewHolder(
        view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = SectionableViewHolder(view, adapter) {
        finalize()
    }

    abstract fun bindItemView(view: View?, position: Int)
    abstract fun finalize()

    override fun equals(other: Any?) =
        other is SectionableItem && uuid == other.uuid

    override fun hashCode() = uuid.hashCode()

    class SectionableViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        val onFinalized: () -> Unit
    ) : FlexibleViewHolder(view, adapter) {
        fun finalize() = onFinalized()
    }
}
