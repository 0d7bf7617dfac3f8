/*
 * Immutable domain record for one task, grouping its status flags with its category and banner;
 * every field is required, with no defaults.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.taskformdata.CategoryEntity

data class TaskItemEntity(
    val taskId: Int,
    val isCompleted: Boolean,
    val title: String,
    val category: CategoryEntity,
    val isUserDefined: Boolean,
    val date: Long,
    val isOverdue: Boolean,
    val isEssential: Boolean,
    val isPostponed: Boolean,
    val banner: BannerEntity,
    val showVendorSelector: Boolean
)
