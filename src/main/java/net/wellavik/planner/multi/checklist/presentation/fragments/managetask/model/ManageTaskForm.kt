/*
 * Holds read-only lists of periods and categories; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.managetask.model

import androidx.annotation.Keep
import net.wellavik.planner.multi.checklist.presentation.commons.models.Category
import net.wellavik.planner.multi.checklist.presentation.commons.models.Period

@Keep
data class ManageTaskForm(
    val periods: List<Period>,
    val categories: List<Category>
)
