/*
 * Carries total and completed task counts as plain integers.
 */
package net.wellavik.libs.core_domain_task.domain.entities.tasklist

data class HeaderEntity(
    val totalTasks: Int,
    val completedTasks: Int
)
