/*
 * Category details where every field, including the numeric id, may be null.
 */
package net.wellavik.domain.homescreen.main.model

data class VendorInfoEntity(
    val categoryId: Int?,
    val categoryIcon: String?,
    val categoryDescription: String?,
    val categoryUrl: String?,
    val categoryUrlTools: String?
)
