/*
 * Root of the vendor model: its own title and tracking parameters, plus nested Options and Link.
 */
package net.wellavik.launcher.presentation.homescreen.model.vendorLayer

import net.wellavik.launcher.presentation.homescreen.model.trackingparams.TrackingParams

data class VendorLayer(
    val title: String?,
    val options: Options?,
    val link: Link?,
    val trackingParams: TrackingParams?
)
