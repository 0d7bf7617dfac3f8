/*
 * Binds a list row holding a filter bar and a task-status label, both fed from LiveData observed
 * with the row's context as lifecycle owner. Each bind first removes the observer it registered
 * earlier on the previous LiveData and then registers a new one. This keeps a recycled holder from
 * updating from two sources. The filter-list observer rebuilds the bar items and wires the
 * selection callback, and the status observer rewrites the label text. When the context is not a
 * LifecycleOwner nothing is observed, but the toggle click and the label's accessibility text are
 * still set.
 */
package app.checklist3

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarView
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.taskstatus.TaskStatus
import tasks.R

class FilterBarHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
    private val filterBar: GPFilterBarView? = view.findViewById(R.id.filterBar)
    private val toggleView: View? = view.findViewById(R.id.toggleView)
    private val labelView: TextView? = view.findViewById(R.id.label)
    /**
     * These LiveData and observer pairs let the next bind remove exactly the observer this holder
     * added, not observers that other code registered.
     */
    private var observedFilterList: LiveData<List<String>>? = null
    private var filterListObserver: Observer<List<String>>? = null
    private var observedStatusFilter: LiveData<TaskStatus>? = null
    private var statusObserver: Observer<TaskStatus>? = null

    fun bind(
        filterList: LiveData<List<String>>,
        selectedFilter: LiveData<String>,
        onItemSelected: ((GPFilterBarItem) -> Unit)?,
        selectedTaskStatusFilter: LiveData<TaskStatus>,
        onTaskStatusFilterClick: (() -> Unit)?
    ) {
        filterBar?.let { bar ->
            val lifecycleOwner = itemView.context as? LifecycleOwner
            lifecycleOwner?.let { owner ->
                filterListObserver?.let { observedFilterList?.removeObserver(it) }
                observedFilterList = filterList
                filterListObserver = Observer<List<String>> { items ->
                    // The "all" entry always comes first and is selected when nothing else is
                    val items = items.toMutableList().apply {
                        add(0, itemView.context.getString(R.string.Todos))
                    }.mapIndexed { index, item ->
                        GPFilterBarItem(
                            index,
                            item,
                            selectedFilter.value?.let {
                                // selectedFilter is read through .value, not observed, so the
                                // selection only refreshes when filterList emits.
                                item == it
                            } ?: (index == 0)
                        )
                    }
                    bar.replace(items)
                    // The callback gets the bar item, so index 0 means the prepended entry, not
                    // the first element of filterList.
                    bar.onItemSelected = { onItemSelected?.invoke(it) }
                    bar.itemAccessibilityPrefix = bar.resources.getString(R.string.accessibility_description_filter_selected)
                }.also { filterList.observe(owner, it) }
            }
        }

        toggleView?.setSafeOnClickListener {
            onTaskStatusFilterClick?.invoke()
        }

        (itemView.context as? LifecycleOwner)?.run {
            statusObserver?.let { observedStatusFilter?.removeObserver(it) }
            observedStatusFilter = selectedTaskStatusFilter
            // ALL reuses the same string as the bar's first entry, and PENDING or any other status
            // reads as pending.
            statusObserver = Observer<TaskStatus> { status ->
                labelView?.run {
                    text = itemView.context.getString(
                        when (status) {
                            TaskStatus.DONE -> R.string.finished
                            TaskStatus.ALL -> R.string.Todos
                            else -> R.string.pending
                        }
                    )
                }
            }.also { selectedTaskStatusFilter.observe(this, it) }
        }

        labelView?.run {
            val hint = resources.getString(R.string.accessibility_description_filter_selected)
            val hintButton = resources.getString(R.string.accessibility_selected_filter)
            // The description is built from the label text at this moment, so later status updates
            // change the visible text but not this description.
            contentDescription = "$hint $hintButton. $text ${resources.getString(R.string.accessibility_label_show_todos_options)}"
            changeAccessibilityInfo(resources.getString(R.string.select))
        }
    }

    companion object {
        /**
         * This is the layout the adapter inflates for this holder.
         */
        private val resId = R.layout.view_filter_bar
        fun getResId() = resId
    }
}
