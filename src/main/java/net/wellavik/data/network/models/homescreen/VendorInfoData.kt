/*
 * Carries five category fields that are all nullable, so every reader must handle each one being
 * absent.
 */
package net.wellavik.data.network.models.homescreen

data class VendorInfoData(
    val categoryId: Int?,
    val categoryIcon: String?,
    val categoryDescription: String?,
    val categoryUrl: String?,
    val categoryUrlTools: String?
)
