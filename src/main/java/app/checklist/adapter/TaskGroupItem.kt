/*
 * An expandable header row for one TaskGroup. Its children are TaskSubItem rows built once, at
 * construction, from the group's items. Whether the group's toast is empty picks both the layout
 * and the holder class, and these two choices must agree. Binding then sends the group to
 * whichever of the two holder types was created. Equality depends only on the group's title,
 * subtitle and toast.
 */
package app.checklist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checklist3.ExpandableItemViewHolder
import checklist.group.GroupHeaderAltViewHolder
import checklist.group.GroupHeaderViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskGroup

class TaskGroupItem(val taskGroup: TaskGroup) :
    AbstractExpandableHeaderItem<ExpandableItemViewHolder, TaskSubItem>() {

    init {
        // Each child gets hasDateRange set to true when the group's subtitle is not empty. The
        // list is built once, so later changes to taskGroup.items are not reflected.
        subItems = taskGroup.items.map { taskItem -> createSubItem(taskItem) }
        isSwipeable = false
    }

    override fun getLayoutRes(): Int {
        // An empty toast selects the alternate header layout, and any non-empty toast selects the
        // normal one.
        return if (taskGroup.toast.isEmpty()) {
            GroupHeaderAltViewHolder.layoutResId
        } else GroupHeaderViewHolder.layoutResId
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ExpandableItemViewHolder {
        // The enabled flag is read from ChecklistAdapter each time a holder is created, not on
        // each bind.
        isEnabled = ChecklistAdapter.isEnabled()

        // This must follow the same toast test as getLayoutRes so the holder matches the inflated
        // layout.
        return if (taskGroup.toast.isEmpty()) {
            GroupHeaderAltViewHolder(view, adapter)
        } else {
            GroupHeaderViewHolder(view, adapter)
        }
    }

    fun createSubItem(taskItem: TaskItem): TaskSubItem {
        return TaskSubItem(taskItem, taskGroup.subtitle.isNotEmpty())
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: ExpandableItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The header layout depends on whether the group has a toast
        (adapter.getItem(position) as? TaskGroupItem)?.let {
            // The group shown comes from the item at this position, while this item is passed as
            // the second argument. A holder of neither type is left unbound.
            val holderAlt = holder as? GroupHeaderAltViewHolder
            if (holderAlt != null) {
                holderAlt.bind(it.taskGroup, this)
            } else {
                val holderNormal = holder as? GroupHeaderViewHolder
                holderNormal?.bind(it.taskGroup, this)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // The sub-items are not compared, so two groups with equal texts but different tasks are
        // equal.
        return (other is TaskGroupItem)
            && (taskGroup.title == other.taskGroup.title)
            && (taskGroup.subtitle == other.taskGroup.subtitle)
            && (taskGroup.toast == other.taskGroup.toast)
    }

    override fun hashCode(): Int {
        return taskGroup.title.hashCode() + taskGroup.subtitle.hashCode() +
            taskGroup.toast.hashCode()
    }
}
