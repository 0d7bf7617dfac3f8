/*
 * Carries one task list item parsed from JSON; every field is nullable, so an absent key yields
 * null.
 */
package net.wellavik.libs.core_domain_task.data.datasources.remote_task.model

import net.wellavik.libs.core_domain_task.data.datasources.remote_task.model.taskformdata.RemoteCategoryEntity
import com.google.gson.annotations.SerializedName

/**
 * JSON keys id, completed and overdue map onto taskId, isCompleted and isOverdue; the other fields
 * use their own names.
 */
data class RemoteTaskItemEntity(
    @SerializedName("id") val taskId: Int?,
    val title: String?,
    val category: RemoteCategoryEntity?,
    val date: Long?,
    @SerializedName("completed") val isCompleted: Boolean?,
    @SerializedName("overdue") val isOverdue: Boolean?,
    val isUserDefined: Boolean?,
    val isEssential: Boolean?,
    val isPostponed: Boolean?,
    val banner: RemoteBannerEntity?,
    val showVendorSelector: Boolean?,
)
