/*
 * Period entry in the task form response; both id and text are nullable.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata

data class RemotePeriodEntity(
    val id: Int?,
    val text: String?,
)
