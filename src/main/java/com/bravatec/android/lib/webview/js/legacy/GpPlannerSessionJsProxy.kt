/*
 * Turns login, sign-up and session callbacks from page script into JsProxyEvent objects passed to
 * jsProxy, each logged first under the "Session" suffix. openLogin and openSignUp run their
 * argument through decodeBase64 before putting it in the payload, while the other three forward
 * their string as received.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.extensions.decodeBase64
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * [JsProxy] interface for the GPplanner application.
 */
public interface GpPlannerSessionJsProxy : JsProxyLogger {

    private companion object {
        private const val LOG_TAG_SUFFIX = "Session"
    }

    public val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    public fun openLogin(data: String?) {
        // A null data skips decoding through the safe call, so the payload carries a null value
        // instead of the call failing.
        jsProxy(JsProxyEvent("openLogin", buildJsonObject { put("data", data?.decodeBase64) }).also {
            logJsEvent(it)
        })
    }

    @JavascriptInterface
    public fun openSignUp(data: String?) {
        jsProxy(JsProxyEvent("openSignUp", buildJsonObject { put("data", data?.decodeBase64) }).also {
            logJsEvent(it)
        })
    }

    @JavascriptInterface
    public fun onVerificaComSessionResult(value: String?) {
        // Forwarded without decoding, unlike the data of openLogin and openSignUp.
        jsProxy(JsProxyEvent("onVerificaComSessionResult", buildJsonObject { put("value", value) }).also {
            logJsEvent(it)
        })
    }

    @JavascriptInterface
    public fun onGUIDReceived(value: String?) {
        jsProxy(JsProxyEvent("onGUIDReceived", buildJsonObject { put("value", value) }).also {
            logJsEvent(it)
        })
    }

    @JavascriptInterface
    public fun isLogged(message: String?) {
        jsProxy(JsProxyEvent("isLogged", buildJsonObject { put("message", message) }).also {
            logJsEvent(it)
        })
    }

    /**
     * Routes every event here through JsProxyLogger with the Session suffix and the same two
     * further arguments.
     */
    private fun logJsEvent(jsEvent: JsProxyEvent) = super.logJsEvent(jsEvent, LOG_TAG_SUFFIX, true, "")
}
