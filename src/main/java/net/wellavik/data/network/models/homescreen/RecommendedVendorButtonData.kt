/*
 * Titled link button whose tracking parameters alone may be null.
 */
package net.wellavik.data.network.models.homescreen

data class RecommendedVendorButtonData(
    val title: String,
    val url: String,
    val trackingParams: TrackingParamsData?
)
