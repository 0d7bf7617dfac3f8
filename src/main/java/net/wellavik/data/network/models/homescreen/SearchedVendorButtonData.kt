package net.wellavik.data.network.models.homescreen

/**
 * Data response for component with Link to search screen depending on the vendor
 *
 * @property title Vendor Search title.
 * @property url Url to the vendor Search screen.
 * @property trackingParams Tracking parameters.
 */
data class SearchedVendorButtonData(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsData?
)
