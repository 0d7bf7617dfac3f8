/*
 * A FlexibleAdapter row that cannot be swiped and that passes three LiveData values and two
 * optional callbacks to a FilterBarHolder. Those values are the filter list, the selected filter
 * and the selected task status. The row keeps no state of its own: each bind hands the same five
 * references to the holder. Equality and hash cover all five, so a row counts as the same only
 * while it wraps the same LiveData and callback objects.
 */
package app.checklist.adapter

import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.taskstatus.TaskStatus
import app.checklist3.FilterBarHolder
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class FilterBarItem(
    val filterList: LiveData<List<String>>,
    val selectedFilter: LiveData<String>,
    val filterListener: ((item: GPFilterBarItem) -> Unit)?,
    val selectedTaskStatusFilter: LiveData<TaskStatus>,
    val onTaskStatusFilterClick: (() -> Unit)?
) : AbstractFlexibleItem<FilterBarHolder>() {

    init {
        isSwipeable = false
    }

    override fun getLayoutRes() = FilterBarHolder.getResId()

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): FilterBarHolder {
        // The holder receives the adapter as well as the view it inflated from getLayoutRes.
        return FilterBarHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: FilterBarHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bind(
            filterList,
            selectedFilter,
            filterListener,
            selectedTaskStatusFilter,
            onTaskStatusFilterClick
        )
    }

    override fun equals(other: Any?): Boolean {
        // Values are compared with ==, so LiveData and lambdas match by their own equals and not
        // by the data they currently hold.
        return (other is FilterBarItem) && (filterList == other.filterList)
            && (selectedFilter == other.selectedFilter)
            && (filterListener == other.filterListener)
            && (selectedTaskStatusFilter == other.selectedTaskStatusFilter)
            && (onTaskStatusFilterClick == other.onTaskStatusFilterClick)
    }

    override fun hashCode(): Int {
        // The nullable callbacks go through Kotlin's Any?.hashCode(), which gives 0 for null, so a
        // missing listener adds nothing and does not throw.
        return filterList.hashCode() + selectedFilter.hashCode() +
            (filterListener.hashCode()) + selectedTaskStatusFilter.hashCode() +
            (onTaskStatusFilterClick.hashCode())
    }
}
