/*
 * Vendor category value holding an integer id, title and icon name, compared by value.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

data class VendorCategoryEntity(
    val categoryId: Int,
    val title: String,
    val iconName: String
)
