/*
 * Holds a response describing postponed tasks as a title, a description, task strings and a button
 * label.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import com.google.gson.annotations.SerializedName

data class RemotePostponedTaskInfoResponseEntity(
    val title: String?,
    val description: String?,
    @field:SerializedName(value = "taskList", alternate = ["tasks"]) val taskList: List<String>?,
    val buttonTitle: String?
)
