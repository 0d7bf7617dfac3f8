package net.wellavik.data.network.models.homescreen

/**
 * The vendor found for the layer's category, with its tracking.
 */
data class FoundData(
    val title: String?,
    val vendor: VendorInfoData,
    val trackingParams: TrackingParamsData?
)
