/*
 * Holds one vendor search card: title, action URL, categories, items and optional card-show
 * tracking.
 */
package app.search.vendor

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

data class SearchedVendorEntity(
    val title: String,
    val actionUrl: String,
    val categories: List<SearchedVendorCategoryEntity>,
    val items: List<SearchedVendorItemEntity>,
    val cardShowTracking: GoogleAnalyticsEvent?,
)
