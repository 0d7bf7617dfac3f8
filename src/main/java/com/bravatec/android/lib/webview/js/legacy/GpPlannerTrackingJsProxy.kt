/*
 * Turns the page's trackNative call into a JsProxyEvent holding the action and the decodeBase64
 * result of the data. The event is logged with the "Tracking" suffix before it is passed to the
 * implementer's jsProxy callback.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

public interface GpPlannerTrackingJsProxy : JsProxyLogger {

    public val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    public fun trackNative(action: String?, dataEncoded: String?) {
        JsProxyEvent(
            event = "trackNative",
            eventData = buildJsonObject {
                put("action", action)
                // A null dataEncoded is stored as JSON null rather than left out, so the "data"
                // key is always present.
                put("data", dataEncoded?.decodeBase64)
            }
        ).apply {
            logJsEvent(this, LOG_TAG_SUFFIX)
            jsProxy(this)
        }
    }

    public companion object {
        private const val LOG_TAG_SUFFIX = "Tracking"
    }

}
