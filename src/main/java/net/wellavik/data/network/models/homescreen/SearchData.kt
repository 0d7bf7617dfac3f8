package net.wellavik.data.network.models.homescreen

/**
 * Data response for component with Links to other screen.
 *
 * @property title Title.
 * @property url Url to the linked screen.
 * @property trackingParams Tracking parameters.
 */
data class SearchData(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsData?
)
