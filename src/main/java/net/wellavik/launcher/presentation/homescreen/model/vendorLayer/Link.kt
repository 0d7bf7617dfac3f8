/*
 * Pairs a nullable title and URL with tracking parameters; VendorLayer holds one Link.
 */
package net.wellavik.launcher.presentation.homescreen.model.vendorLayer

import net.wellavik.launcher.presentation.homescreen.model.trackingparams.TrackingParams

data class Link(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParams?
)
