/*
 * Link holding a title, a url and tracking params, any of which may be null.
 */
package net.wellavik.domain.homescreen.main.model

import tracking.TrackingParamsEntity

data class LinkEntity(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsEntity?
)
