/*
 * Base response holding optional Gson JSON tracking info, settable only internally.
 */
package net.wellavik.data.base

import com.google.gson.JsonElement

open class TrackInfoResponse {
    var trackingInfo: JsonElement? = null
        private set
}
