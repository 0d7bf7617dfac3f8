/*
 * Carries a nullable title, button, categories and items, and is usable wherever CardData is.
 */
package net.wellavik.data.network.models.homescreen

data class RecommendedVendorResponse(
    val title: String?,
    val button: RecommendedVendorButtonData?,
    val categories: List<RecommendedVendorCategoryData>?,
    val items: List<RecommendedVendorItemData>?
): CardData()
