/*
 * Task form response holding nullable lists of period and category entries.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata

data class RemoteTaskFormResponseEntity(
    val periods: List<RemotePeriodEntity>?,
    val categories: List<RemoteCategoryEntity>?
)
