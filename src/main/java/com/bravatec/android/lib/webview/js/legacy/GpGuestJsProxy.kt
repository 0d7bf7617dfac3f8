package com.bravatec.android.lib.webview.js.legacy

import De.j_2
import De.w_2

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Guest variant: the action goes under "method" and the decoded payload under "param", unlike the
 * business proxy.
 */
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
            eventData = w_2().also {
                // The "method" key holds the action argument.
                j_2.c(it, "method", action)
                j_2.c(it, "param", javascriptEncoded.decodeBase64)
                j_2.c(it, "icon", icon)
            }.a()
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }

    /**
     * This shares its JS name with the business appLinking but uses a different key layout and
     * adds icon.
     */
    @JavascriptInterface
    fun appLinking(
        action: String,
        @Base64 urlEncoded: String,
        icon: String
    ) {
        JsProxyEvent(
            event = "appLinking",
            eventData = w_2().also {
                j_2.c(it, "method", action)
                j_2.c(it, "param", urlEncoded.decodeBase64)
                j_2.c(it, "icon", icon)
            }.a()
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }
}
