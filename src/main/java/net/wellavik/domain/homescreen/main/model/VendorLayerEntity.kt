/*
 * Combines a title, options, link and tracking parameters, each of which may be null.
 */
package net.wellavik.domain.homescreen.main.model

import tracking.TrackingParamsEntity

data class VendorLayerEntity(
    val title: String?,
    val options: OptionsEntity?,
    val link: LinkEntity?,
    val trackingParams: TrackingParamsEntity?
)
