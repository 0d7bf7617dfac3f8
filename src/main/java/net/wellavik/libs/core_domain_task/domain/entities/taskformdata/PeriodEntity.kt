/*
 * Period with id and text; id defaults to -1, text to empty.
 */
package net.wellavik.libs.core_domain_task.domain.entities.taskformdata

data class PeriodEntity(
    val id: Int = -1,
    val text: String = ""
)
