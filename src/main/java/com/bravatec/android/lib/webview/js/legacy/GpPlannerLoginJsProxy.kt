/*
 * Gives login pages one JavaScript-callable method whose body lives in the interface. The
 * implementer only supplies getJsProxy. The method decodes the name, logs the event with the
 * "Login" suffix, and only then dispatches it.
 */
package com.bravatec.android.lib.webview.js.legacy

import kotlinx.serialization.json.buildJsonObject as jsParams
import kotlinx.serialization.json.put

import android.webkit.JavascriptInterface

import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface GpPlannerLoginJsProxy: JsProxyLogger {

    fun getJsProxy(): (JsProxyEvent) -> Unit

    @JavascriptInterface
    fun showPostSignupLayer(name: String) {
        getJsProxy()(JsProxyEvent(
            event = "showPostSignupLayer",
            eventData = jsParams {
                // The name is expected to be Base64 text and is decoded before it is stored.
                put("name", name.decodeBase64)
            }
        ).apply {
            logJsEvent(this, suffix = LOG_TAG_SUFFIX)
        })
    }

    companion object {
        private const val LOG_TAG_SUFFIX = "Login"
    }
}
