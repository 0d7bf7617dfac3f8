/*
 * Configures the web view for a variant that sends no custom headers and gives every JS proxy
 * event type the same kind of listener.
 */
package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TheBumpJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

class TheBumpType(
    appVersionName: String
) : TkwwWebViewType(appVersionName) {
    override val appName: String = NAME
    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME
    /**
     * Returns an empty map whatever customerUserId is, so this type adds no request headers.
     */
    override fun customHeaders(customerUserId: String) = mapOf<String, String>()
    /**
     * The type argument is not used; each call wraps jsProxy in a new TheBumpJsProxyListener.
     */
    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = TheBumpJsProxyListener(jsProxy)

    private companion object {
        private const val NAME = "the-bump"
        private const val LEGACY_JS_PROXY_NAME = ""
    }
}
