/*
 * Guest-side proxy exposing two script-callable methods; each builds a JsProxyEvent, logs it and
 * then passes it to jsProxy. Unlike the business proxy, the action argument is stored as "method",
 * the decoded Base64 argument as "param", and icon is stored unchanged.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface GpGuestJsProxy : JsProxyLogger {
    val jsProxy: (JsProxyEvent) -> Unit

    // Methods appears in alphabetic order
    @JavascriptInterface
    fun appJavascript(
        action: String,
        @Base64 javascriptEncoded: String,
        icon: String
    ) {
        JsProxyEvent(
            event = "appJavascript",
            eventData = buildJsonObject {
                put("method", action)
                put("param", javascriptEncoded.decodeBase64)
                put("icon", icon)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun appLinking(
        action: String,
        @Base64 urlEncoded: String,
        icon: String
    ) {
        // Shares the event name "appLinking" with the business proxy, so consumers must check the
        // keys to know which payload shape arrived.
        JsProxyEvent(
            event = "appLinking",
            eventData = buildJsonObject {
                put("method", action)
                put("param", urlEncoded.decodeBase64)
                put("icon", icon)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }
}
