/*
 * Found item pairing a title with vendor and tracking data, all nullable.
 */
package net.wellavik.domain.homescreen.main.model

import tracking.TrackingParamsEntity

data class FoundEntity(
    val title: String?,
    val vendor: VendorInfoEntity?,
    val trackingParams: TrackingParamsEntity?
)
