/*
 * Holds one button's label, link target and tracking parameters; any of these may be null.
 */
package net.wellavik.data.network.models.homescreen.bralaria

import net.wellavik.data.network.models.homescreen.TrackingParamsData

data class VendorReviewsButtonData(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsData?
)
