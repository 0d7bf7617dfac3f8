/*
 * Immutable holder of a title, a link and an image URL; every field has a default value.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity

data class SearchMultileadVendorsEntity(
    val title: String = "",
    val link : ImageOrButtonEntity = ImageOrButtonEntity(),
    val imageUrl: String = ""
)
