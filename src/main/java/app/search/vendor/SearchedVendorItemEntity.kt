/*
 * Holds one vendor result with rating, review count, match and saved flags, plus optional
 * tracking.
 */
package app.search.vendor

import tracking.TrackingParamsEntity

data class SearchedVendorItemEntity(
    val title: String,
    val imageUrl: String,
    val url: String,
    val label: String,
    val isMatch: Boolean,
    val rating: Float,
    val numReviews: Int,
    val saved: Boolean,
    val trackingParams: TrackingParamsEntity?,
)
