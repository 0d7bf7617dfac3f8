/*
 * Pairs a title and url with tracking parameters held as a raw Gson JsonElement of any JSON shape.
 */
package net.wellavik.planner.multi.checklist.presentation.commons.models

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class ImageOrButton(
    val title: String,
    val url: String,
    val trackingParams: JsonElement
)
