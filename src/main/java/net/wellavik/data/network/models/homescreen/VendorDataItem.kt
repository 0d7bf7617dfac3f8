/*
 * Holds a vendor entry's name, image, edit and remove links, and category details; every field
 * except canAdd may be null.
 */
package net.wellavik.data.network.models.homescreen

data class VendorDataItem(
    val name: String?,
    val image: String?,
    val canAdd: Boolean,
    val editUrl: String?,
    val removeUrl: String?,
    val categoryId: String?,
    val categoryIcon: String?,
    val categoryThumb: String?,
    val categoryDescription: String?,
    val categoryUrl: String?,
    val categoryUrlTools: String?,
    val numFavorites: Int?
)
