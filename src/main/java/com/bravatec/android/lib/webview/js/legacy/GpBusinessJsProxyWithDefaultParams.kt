/*
 * Abstract-class form of the business proxy, so that uploader can take default arguments;
 * @JvmOverloads generates Java overloads taking one to four arguments. The built event is logged
 * and then passed to jsProxy.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.put
import kotlinx.serialization.json.buildJsonObject

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

abstract class GpBusinessJsProxyWithDefaultParams : JsProxyLogger {
    abstract val jsProxy: (JsProxyEvent) -> Unit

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
            eventData = buildJsonObject {
                put("type", type)
                // A null callback makes put store JSON null, so the key is present in every
                // payload.
                put("beforeCallback", beforeCallbackBase64?.decodeBase64)
                put("errorCallback", errorCallbackBase64?.decodeBase64)
                put("allowMultiple", allowMultiple)
            }
        ).let { jsEvent ->
            logJsEvent(jsEvent)
            jsProxy(jsEvent)
        }
    }
}
