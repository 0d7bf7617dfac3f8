/*
 * Groups a title, description, list of task strings and button title into one immutable value.
 */
package net.wellavik.planner.multi.checklist.presentation.fragments.addpostposnementtasks.model

import androidx.annotation.Keep

@Keep
data class PostponedTaskInfoResponse(
    val title: String,
    val description: String,
    val taskList: List<String>,
    val buttonTitle: String
)
