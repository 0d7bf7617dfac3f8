/*
 * Holds two mutable task counts, total and completed, for a checklist.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities

import androidx.annotation.Keep

@Keep
data class Header(
    var totalTasks: Int,
    var completedTasks: Int
)
