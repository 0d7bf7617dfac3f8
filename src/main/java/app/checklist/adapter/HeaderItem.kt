/*
 * A swipe-disabled FlexibleAdapter row that shows a checklist Header through a HeaderViewHolder.
 * The row holds the header as LiveData and passes that LiveData to the holder on every bind.
 * Equality depends only on that LiveData reference.
 */
package app.checklist.adapter

import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.checklist3.HeaderViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.Header

class HeaderItem(val header: LiveData<Header>) : AbstractFlexibleItem<HeaderViewHolder>() {

    init {
        isSwipeable = false
    }

    override fun getLayoutRes() = HeaderViewHolder.layoutRes

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): HeaderViewHolder {
        return HeaderViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: HeaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The whole LiveData is handed over, not its current value.
        holder.bindHeader(header)
    }

    override fun equals(other: Any?): Boolean {
        // Two rows with distinct LiveData objects are unequal even if both hold the same Header.
        return (other is HeaderItem)
            && (header == other.header)
    }

    override fun hashCode(): Int {
        return header.hashCode()
    }
}
