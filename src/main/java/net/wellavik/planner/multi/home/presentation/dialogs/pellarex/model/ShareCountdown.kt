/*
 * Describes a countdown-sharing prompt with a button, keeping tracking data as raw Gson JSON trees
 * so any shape is accepted.
 */
package net.wellavik.planner.multi.home.presentation.dialogs.pellarex.model

import androidx.annotation.Keep
import com.google.gson.JsonElement

@Keep
class ShareCountdown(
    val title: String?,
    val description: String?,
    val countdownImageUrl: String?,
    val button: Button?,
    val trackingInfo: JsonElement?
) {
    @Keep
    class Button(
        val title: String?,
        val trackingParams: JsonElement?
    )
}
