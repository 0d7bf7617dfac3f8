/*
 * Forwards Facebook and Google login requests from page script as JsProxyEvent objects to jsProxy,
 * logging each first under the "Social" suffix. Each provider has a plain call and an overloaded
 * callback form. Only the one-argument callback form adds a payload, with extraParams run through
 * decodeBase64.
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
public interface GpPlannerSocialJsProxy : JsProxyLogger {

    private companion object {
        private const val LOG_TAG_SUFFIX = "Social"
    }

    public val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    public fun appFacebookLogin() {
        // Uses JsProxyLogger's two-argument logJsEvent directly, since this interface declares no
        // private logging helper.
        jsProxy(JsProxyEvent("appFacebookLogin").also { logJsEvent(it, LOG_TAG_SUFFIX) })
    }

    @JavascriptInterface
    public fun facebookLoginWithCallback(base64ExtraParams: String) {
        jsProxy(
            JsProxyEvent(
                "facebookLoginWithCallback",
                buildJsonObject { put("extraParams", base64ExtraParams.decodeBase64) }
            ).also { logJsEvent(it, LOG_TAG_SUFFIX) }
        )
    }

    @JavascriptInterface
    public fun facebookLoginWithCallback() {
        jsProxy(JsProxyEvent("facebookLoginWithCallback").also { logJsEvent(it, LOG_TAG_SUFFIX) })
    }

    @JavascriptInterface
    public fun googleLogin() {
        jsProxy(JsProxyEvent("googleLogin").also { logJsEvent(it, LOG_TAG_SUFFIX) })
    }

    @JavascriptInterface
    public fun googleLoginWithCallback(base64ExtraParams: String) {
        jsProxy(
            JsProxyEvent(
                "googleLoginWithCallback",
                buildJsonObject { put("extraParams", base64ExtraParams.decodeBase64) }
            ).also { logJsEvent(it, LOG_TAG_SUFFIX) }
        )
    }

    /**
     * Mirrors the Facebook no-argument callback form: same event name as the one-argument
     * overload, with no payload.
     */
    @JavascriptInterface
    public fun googleLoginWithCallback() {
        jsProxy(JsProxyEvent("googleLoginWithCallback").also { logJsEvent(it, LOG_TAG_SUFFIX) })
    }
}
