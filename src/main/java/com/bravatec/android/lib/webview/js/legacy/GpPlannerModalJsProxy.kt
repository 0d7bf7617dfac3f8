/*
 * Forwards three calls from the planner modal page's JavaScript to the host-supplied jsProxy
 * callback as JsProxyEvent values, logging each one first through JsProxyLogger with the "Modal"
 * suffix. Unlike the main tab proxy it passes no extra tag, and only appStats carries a payload,
 * with its data argument Base64-decoded.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Javascript interface exposed to the planner modal web view.
 */
interface GpPlannerModalJsProxy : JsProxyLogger {

    /**
     * Injectable JS callback to be set into WebView Javascript Context changes.
     */
    val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun appHidePusher() {
        jsProxy.invoke(
            JsProxyEvent("appHidePusher")
                .also {
                    // Calls the JsProxyLogger method directly with named arguments, since this
                    // interface has no one-argument logJsEvent wrapper.
                    logJsEvent(
                        jsEvent = it,
                        suffix = LOG_TAG_SUFFIX
                    )
                }
        )
    }

    @JavascriptInterface
    fun appStats(action: String?, dataEncoded: String?) {
        jsProxy.invoke(
            JsProxyEvent("appStats", buildJsonObject {
                put("action", action)
                // A null dataEncoded skips decoding and stores JsonNull under "data".
                put("data", dataEncoded?.decodeBase64)
            }).also {
                logJsEvent(
                    jsEvent = it,
                    suffix = LOG_TAG_SUFFIX
                )
            }
        )
    }

    @JavascriptInterface
    fun pageClosed() {
        jsProxy.invoke(
            JsProxyEvent("pageClosed")
                .also {
                    logJsEvent(
                        jsEvent = it,
                        suffix = LOG_TAG_SUFFIX
                    )
                }
        )
    }

    companion object {
        private const val LOG_TAG_SUFFIX = "Modal"
    }
}
