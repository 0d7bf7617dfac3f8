package com.bravatec.android.lib.webview.js.legacy

import De.j_2
import De.w_2

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * An abstract class rather than an interface, because JvmOverloads is only allowed on members that
 * have a body.
 */
abstract class GpBusinessJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit

    /**
     * JvmOverloads produces Java overloads, so the page can call uploader with only type or a
     * subset of the leading arguments.
     */
    @JvmOverloads
    @JavascriptInterface
    fun uploader(
        type: String,
        beforeCallbackBase64: String? = null,
        errorCallbackBase64: String? = null,
        allowMultiple: Boolean = true
    ) {
        JsProxyEvent(
            event = "uploader",
            eventData = w_2().also {
                j_2.c(it, "type", type)
                // When a callback is absent it stays null instead of being decoded, and null is
                // still put under its key.
                j_2.c(it, "beforeCallback", beforeCallbackBase64?.decodeBase64)
                j_2.c(it, "errorCallback", errorCallbackBase64?.decodeBase64)
                j_2.a(it, "allowMultiple", allowMultiple)
            }.a()
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }
}
