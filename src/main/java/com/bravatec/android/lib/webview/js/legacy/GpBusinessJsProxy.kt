/*
 * Exposes methods that page JavaScript can call once an implementer is attached to a WebView. Each
 * call builds a JsProxyEvent named after the method, puts its arguments into a JSON object, logs
 * it through the inherited logger and then hands it to the jsProxy callback. Parameters marked
 * @Base64 are decoded with decodeBase64 before they are stored under "data". Logging runs before
 * the callback, so a log line appears even if the callback throws.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface GpBusinessJsProxy : JsProxyLogger {
    /**
     * Receives every event built here and is supplied by the implementer; bridge calls arrive off
     * the main thread, so it must not assume the UI thread.
     */
    val jsProxy: (JsProxyEvent) -> Unit

    // Methods appear in alphabetic order

    @JavascriptInterface
    fun appGallery(
        action: String,
        @Base64 dataEncoded: String
    ) {
        JsProxyEvent(
            event = "appGallery",
            eventData = buildJsonObject {
                put("action", action)
                // Only dataEncoded is decoded; action is stored as received.
                put("data", dataEncoded.decodeBase64)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun appLinking(
        action: String,
        @Base64 encodedData: String,
    ) {
        // Same payload shape as appGallery, so consumers tell the two apart only by the event
        // name.
        JsProxyEvent(
            event = "appLinking",
            eventData = buildJsonObject {
                put("action", action)
                put("data", encodedData.decodeBase64)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun appShowElnoRia(flag: Int, isPusher: Boolean) {
        JsProxyEvent(
            event = "appShowElnoRia",
            eventData = buildJsonObject {
                // Primitive arguments are stored as a JSON number and a JSON boolean, with no
                // Base64 decoding.
                put("flag", flag)
                put("isPusher", isPusher)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun appStats(
        action: String,
        @Base64 dataEncoded: String,
    ) {
        JsProxyEvent(
            event = "appStats",
            eventData = buildJsonObject {
                put("action", action)
                put("data", dataEncoded.decodeBase64)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun brandSelected(@Base64 encodedData: String) { // Exception of not send "action" param
        // Unlike the other Base64 carriers, this payload holds only "data" and no "action" key, so
        // consumers must not expect one.
        JsProxyEvent(
            event = "brandSelected",
            eventData = buildJsonObject {
                put("data", encodedData.decodeBase64)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun isLogged(message: String) {
        JsProxyEvent(
            event = "isLogged",
            eventData = buildJsonObject {
                // message is passed through as plain text with no decoding.
                put("message", message)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun navBarMenuOptions(@Base64 encodedData: String) {
        JsProxyEvent(
            event = "navBarMenuOptions",
            eventData = buildJsonObject {
                put("data", encodedData.decodeBase64)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun showBars(visibility: String) {
        JsProxyEvent(
            event = "showBars",
            eventData = buildJsonObject {
                // visibility is stored as a raw string; nothing here checks its value.
                put("visibility", visibility)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    @JavascriptInterface
    fun storefrontSelected(storefrontId: String) {
        JsProxyEvent(
            event = "storefrontSelected",
            eventData = buildJsonObject {
                // storefrontId arrives unencoded and is stored exactly as given.
                put("storefrontId", storefrontId)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }
}
