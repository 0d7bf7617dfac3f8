/*
 * Forwards the page's trackAppEvent call as a JsProxyEvent that holds eventName and the untouched
 * jsonString, logs it, then passes it to jsProxy.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

public interface TkPlannerTrackingJsProxy : JsProxyLogger {

    public val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    public fun trackAppEvent(eventName: String, jsonString: String?) {
        JsProxyEvent(
            event = "trackAppEvent",
            eventData = buildJsonObject {
                put("eventName", eventName)
                // A null jsonString becomes JSON null under its key, so both keys are always
                // present.
                put("jsonString", jsonString)
            }
        ).apply {
            logJsEvent(this)
            jsProxy(this)
        }
    }

}
