/*
 * Pairs a list of PeriodEntity with a list of CategoryEntity in one response.
 */
package net.wellavik.libs.core_domain_task.domain.entities.taskformdata

data class TaskFormResponseEntity(
    val periods: List<PeriodEntity>,
    val categories: List<CategoryEntity>
)
