/*
 * Title and URL pair, with optional tracking parameters kept as raw JSON.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
data class ImageOrButton(
    val title: String,
    val url: String,
    val trackingParams: JsonElement?
)
