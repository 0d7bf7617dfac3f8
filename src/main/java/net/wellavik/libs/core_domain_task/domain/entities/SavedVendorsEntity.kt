/*
 * Immutable holder pairing a title and a link with a list of saved vendors, which is empty by
 * default.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity

data class SavedVendorsEntity(
    val title: String = "",
    val link: ImageOrButtonEntity = ImageOrButtonEntity(),
    val vendors: List<VendorEntity> = emptyList()
)
