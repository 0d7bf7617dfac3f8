/*
 * One vendor result; isMatch and saved are Boolean?, so null is distinct from false, and rating
 * and numReviews may be null rather than zero.
 */
package net.wellavik.data.network.models.homescreen

data class SearchedVendorItemData(
    val title: String?,
    val image: String?,
    val url: String?,
    val label: String?,
    val isMatch: Boolean?,
    val rating: Float?,
    val numReviews: Int?,
    val saved: Boolean?,
    val trackingParams: TrackingParamsData?
)
