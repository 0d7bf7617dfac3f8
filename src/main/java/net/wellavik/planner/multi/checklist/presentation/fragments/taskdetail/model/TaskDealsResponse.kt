/*
 * Wraps a task's list of deals; @Keep stops code shrinking from removing or renaming it.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.taskdetail.model

import androidx.annotation.Keep
import net.wellavik.planner.multi.checklist.presentation.commons.models.Deal

@Keep
data class TaskDealsResponse(
    val deals: List<Deal>
)
