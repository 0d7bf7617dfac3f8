/*
 * Nullable category fields: a numeric id plus icon, description and two URL strings.
 */
package net.wellavik.launcher.presentation.homescreen.model.vendorLayer

data class VendorInfo(
    val categoryId: Int?,
    val categoryIcon: String?,
    val categoryDescription: String?,
    val categoryUrl: String?,
    val categoryUrlTools: String?
)
