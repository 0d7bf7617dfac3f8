/*
 * Carries the community button's title, link and optional tracking parameters.
 */
package app.homescreen.entity

import tracking.TrackingParamsEntity

data class CommunityButtonEntity(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsEntity?
)
