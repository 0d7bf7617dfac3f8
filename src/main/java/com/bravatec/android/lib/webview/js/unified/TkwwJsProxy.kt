/*
 * Lets the page name the event inside a single Base64 payload, so any event name can reach jsProxy
 * without a dedicated method. Decoding, parsing, logging with isLegacy = false and dispatch run in
 * that order.
 */
package com.bravatec.android.lib.webview.js.unified

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

public interface TkwwJsProxy : JsProxyLogger {

    public val jsProxy: (JsProxyEvent) -> Unit

    // Payload is Base64-encoded JSON holding an "event" name and an optional "eventData" object.
    @JavascriptInterface
    public fun jsEvent(encodedData: String) {
        // Malformed JSON, a non-object root, or a non-object "eventData" throws here. A missing
        // "event" dispatches nothing. A missing "eventData" becomes an empty object, so
        // {"event":"x"} yields event "x" with {}.
        Json.parseToJsonElement(encodedData.decodeBase64)
            .jsonObject
            .run {
                get("event")?.jsonPrimitive?.content?.let { methodName ->
                    JsProxyEvent(
                        event = methodName,
                        eventData = get("eventData")?.jsonObject ?: buildJsonObject { }
                    ).apply {
                        logJsEvent(this, isLegacy = false)
                        jsProxy(this)
                    }
                }
            }
    }

}
