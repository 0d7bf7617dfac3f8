package net.wellavik.data.network.models.homescreen

import com.google.gson.JsonElement

/**
 * Show and click stay raw JSON elements, so any shape is accepted without a fixed schema.
 */
data class TrackingParamsData(
    val show: JsonElement?,
    val click: JsonElement?,
    val params: TrackParams? = null,
)

/**
 * What a recommended vendor's click reports besides the click: the tracking id to run and the
 * search term it stands for.
 */
data class TrackParams(
    val trackingId: String?,
    val searchTerm: String?
)
