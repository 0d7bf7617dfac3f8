/*
 * Models an empty row that cannot be swiped, reusing the checklist item layout and view holder but
 * binding no data.
 */
package app.checklist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checklist3.ChecklistItemViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class PlaceholderItem : AbstractFlexibleItem<ChecklistItemViewHolder>() {

    /**
     * Swiping is blocked at construction, so the adapter does not offer a swipe on this row.
     */
    init {
        isSwipeable = false
    }

    override fun getLayoutRes(): Int {
        return ChecklistItemViewHolder.layoutRes
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ChecklistItemViewHolder {
        return ChecklistItemViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: ChecklistItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Nothing to bind
    }

    /**
     * Every placeholder equals every other, and hashCode uses the class hash to match, so the
     * adapter treats any two placeholders as the same item when it compares lists.
     */
    override fun equals(other: Any?): Boolean {
        return other is PlaceholderItem
    }

    override fun hashCode(): Int {
        return PlaceholderItem::class.java.hashCode()
    }
}
