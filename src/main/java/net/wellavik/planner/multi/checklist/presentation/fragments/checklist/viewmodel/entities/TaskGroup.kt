/*
 * Groups task items under three fixed text fields; only the item list can be replaced after
 * construction.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities

import androidx.annotation.Keep
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem

@Keep
data class TaskGroup(
    val title: String,
    val subtitle: String,
    val toast: String,
    var items: List<TaskItem>
)
