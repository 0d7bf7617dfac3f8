/*
 * Holds a remote share-countdown payload. Every field is nullable, and the tracking data for the
 * card and its button stays raw Gson JsonElement.
 */
package net.wellavik.core.core_domain_user.data.entities.pellarex

import com.google.gson.JsonElement

class RemoteShareCountdownEntity(
    val title: String?,
    val description: String?,
    val countdownImageUrl: String?,
    val button: Button?,
    val trackingInfo: JsonElement?
) {
    class Button(val title: String?, val trackingParams: JsonElement?)
}
