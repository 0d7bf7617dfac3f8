/*
 * Groups a title, a VendorInfo and tracking parameters, all nullable; Options holds one.
 */
package net.wellavik.launcher.presentation.homescreen.model.vendorLayer

import net.wellavik.launcher.presentation.homescreen.model.trackingparams.TrackingParams

data class Found(
    val title: String?,
    val vendor: VendorInfo?,
    val trackingParams: TrackingParams?
)
