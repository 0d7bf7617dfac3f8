/*
 * Groups a title with options, link and tracking data, and every one of these may be null.
 */
package net.wellavik.data.network.models.homescreen

data class VendorLayerData(
    val title: String?,
    val options: OptionsData?,
    val link: LinkData?,
    val trackingParamsData: TrackingParamsData?
)
