/*
 * Wraps one TaskItem in a data class that @Keep protects from shrinking.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.managetask.model

import androidx.annotation.Keep
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem

@Keep
data class ManageTaskResponse(val task: TaskItem)
