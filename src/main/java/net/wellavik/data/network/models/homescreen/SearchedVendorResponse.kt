/*
 * A CardData subtype holding a button, categories and vendor items; either list may be null, not
 * just empty.
 */
package net.wellavik.data.network.models.homescreen

data class SearchedVendorResponse(
    val title: String?,
    val button: SearchedVendorButtonData?,
    val categories: List<SearchedVendorCategoryData>?,
    val items: List<SearchedVendorItemData>?
) : CardData()
