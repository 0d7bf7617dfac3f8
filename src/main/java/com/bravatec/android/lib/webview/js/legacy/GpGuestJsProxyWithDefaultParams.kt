/*
 * Guest-side uploader with optional callbacks; @JvmOverloads yields Java overloads taking one to
 * three arguments, and the event is logged and then handed to jsProxy. Unlike the business
 * uploader, its payload has no allowMultiple key.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

abstract class GpGuestJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit

    @JvmOverloads
    @JavascriptInterface
    fun uploader(
        type: String,
        beforeCallbackBase64: String? = null,
        errorCallbackBase64: String? = null,
    ) {
        JsProxyEvent(
            event = "uploader",
            eventData = buildJsonObject {
                put("type", type)
                // Absent callbacks are stored as JSON null rather than left out.
                put("beforeCallback", beforeCallbackBase64?.decodeBase64)
                put("errorCallback", errorCallbackBase64?.decodeBase64)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }
}
