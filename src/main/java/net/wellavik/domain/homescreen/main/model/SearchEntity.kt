/*
 * Search entry whose title, url and tracking parameters may each be null.
 */
package net.wellavik.domain.homescreen.main.model

import tracking.TrackingParamsEntity

data class SearchEntity(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsEntity?
)
