package app.search.vendor

import tracking.TrackingParams2

/**
 * A null trackingParams means the category carries no tracking data.
 */
data class SearchedVendorCategoryEntity(
    val title: String,
    val thumbId: String,
    val categoryId: String,
    val categoryIcon: String,
    val categoryURL: String,
    val categoryURLTools: String,
    val trackingParams: TrackingParams2?
)
