/*
 * Pairs a list of SearchVendorItem with a Link; both default to empty.
 */
package net.wellavik.planner.features.vendor_search.models

import androidx.annotation.Keep

@Keep
data class SearchVendorResponse(
    val items: List<SearchVendorItem> = emptyList(),
    val link: Link = Link()
)
