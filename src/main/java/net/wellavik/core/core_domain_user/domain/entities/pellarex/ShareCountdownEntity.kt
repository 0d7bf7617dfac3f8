/*
 * Holds a share countdown's nullable text, image URL, optional button and tracking data, the last
 * kept as unparsed Gson JSON elements.
 */
package net.wellavik.core.core_domain_user.domain.entities.pellarex

import com.google.gson.JsonElement

class ShareCountdownEntity(
    val title: String?,
    val description: String?,
    val countdownImageUrl: String?,
    val button: Button?,
    val trackingInfo: JsonElement?
) {
    /**
     * Model button share.
     */
    class Button(
        val title: String?,
        val trackingParams: JsonElement?
    )
}
