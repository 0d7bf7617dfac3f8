/*
 * One titled group of task items in the task list.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.tasklist

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.RemoteTaskItemEntity
import com.google.gson.annotations.SerializedName

data class RemoteTaskGroupEntity(
    val toast: String?,
    val title: String?,
    val subtitle: String?,
    // The JSON key is "tasks"
    @field:SerializedName("tasks") val items: List<RemoteTaskItemEntity>?
)
