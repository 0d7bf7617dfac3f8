package net.wellavik.data.network.models.homescreen

import com.google.gson.JsonElement

/**
 * Show and click stay raw JSON elements, so any shape is accepted without a fixed schema.
 */
data class TrackingParamsData(
    val show: JsonElement?,
    val click: JsonElement?,
)
