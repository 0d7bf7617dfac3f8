/*
 * Pairs a checklist Header with the TaskGroupItem rows built for it.
 */
package app.checklist.adapter

import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.Header

data class TaskResponseBridge(
    val header: Header,
    val taskGroups: List<TaskGroupItem>
)
