/*
 * States of the task list, each carrying updated task groups, a task outcome or a loading flag.
 */
package app.checklist4

import app.checklist.adapter.TaskGroupItem
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.VendorCategory

sealed class TasksState {
    data class TaskChanged(val taskId: Int, val groups: List<TaskGroupItem>) : TasksState()
    data class TaskDeleted(val groups: List<TaskGroupItem>) : TasksState()
    /**
     * Defaults to showing the loading indicator; pass false to wait without it.
     */
    data class Waiting(val showLoading: Boolean = true) : TasksState()
    data class TasksFilteredByCategory(val groups: List<TaskGroupItem>) : TasksState()
    data class GroupsFiltered(
        val groups: List<TaskGroupItem>,
        val animateItems: Boolean
    ) : TasksState()
    /**
     * Reports the completion value with an optional vendor category for the confirmed task.
     */
    data class TaskChangeConfirmed(
        val taskId: Int,
        val completed: Boolean,
        val vendorCategory: VendorCategory?
    ) : TasksState()
}
