/*
 * A recommended vendor; rating, review count, saved and tracking may be null, the rest not.
 */
package net.wellavik.data.network.models.homescreen

data class RecommendedVendorItemData(
    val title: String,
    val image: String,
    val url: String,
    val label: String,
    val isMatch: Boolean,
    val rating: Float?,
    val numReviews: Int?,
    val saved: Boolean?,
    val trackingParams: TrackingParamsData?
)
