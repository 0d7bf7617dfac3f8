package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteCategoryEntity
import yj.c_2

/**
 * Annotated fields map JSON keys to other property names: "id" fills taskId, "completed" and
 * "overdue" fill the is-prefixed flags. All fields are nullable, so absent keys arrive as null.
 */
data class RemoteTaskItemEntity(
    @c_2("id") val taskId: Int?,
    val title: String?,
    val category: RemoteCategoryEntity?,
    val date: Long?,
    @c_2("completed") val isCompleted: Boolean?,
    @c_2("overdue") val isOverdue: Boolean?,
    val isUserDefined: Boolean?,
    val isEssential: Boolean?,
    val isPostponed: Boolean?,
    val banner: RemoteBannerEntity?,
    val showVendorSelector: Boolean?,
)
