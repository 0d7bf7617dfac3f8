/*
 * Wraps a single TaskItemEntity as the payload of a task response.
 */
package net.wellavik.libs.core_domain_task.domain.entities.task

import net.wellavik.libs.core_domain_task.domain.entities.TaskItemEntity

data class TaskResponseEntity(
    val task: TaskItemEntity
)
