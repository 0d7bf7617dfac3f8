/*
 * Category data; every field has a default, so CategoryEntity() builds with no arguments.
 */
package net.wellavik.libs.core_domain_task.domain.entities.taskformdata

data class CategoryEntity(
    val id: Int = 0,
    val text: String = "",
    val icon: String = "",
    val url: String = "",
)
