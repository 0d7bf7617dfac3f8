/*
 * A group of TaskItemEntity items with its own title, subtitle and toast text.
 */
package net.wellavik.libs.core_domain_task.domain.entities.tasklist

import net.wellavik.libs.core_domain_task.domain.entities.TaskItemEntity

data class TaskGroupEntity(
    val toast: String,
    val title: String,
    val subtitle: String,
    val items: List<TaskItemEntity>
)
