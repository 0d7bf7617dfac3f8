/*
 * Immutable holder for a related vendor category: display texts, an icon name, a button link and
 * one nested VendorEntity.
 */
package net.wellavik.libs.core_domain_task.domain.entities

import net.wellavik.libs.core_domain_task.domain.entities.tasklist.ImageOrButtonEntity

/**
 * Every field has a default, so it can be built with no arguments, giving a zero id and empty
 * texts.
 */
data class RelatedVendorCategoryEntity(
    val id         : Int = 0,
    val title      : String = "",
    val nameForTracking: String = "",
    val iconName      : String = "",
    val buttonLink : ImageOrButtonEntity = ImageOrButtonEntity(),
    val linkTitle  : String = "",
    val boxTitle   : String = "",
    val boxSubtitle: String = "",
    val vendor     : VendorEntity = VendorEntity()
)
