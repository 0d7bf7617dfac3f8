/*
 * Sealed base for web view variants: each subclass gives an app name, headers built from a
 * customer user ID, and a JS proxy listener.
 */
package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

sealed class TkwwWebViewType(
    val appVersionName: String
) {

    abstract val appName: String

    open val legacyJsProxyName: String = ""

    open val jsProxyName: String = "appProxy"

    open val sendCustomHeaders: Boolean = true

    abstract fun customHeaders(customerUserId: String): Map<String, String>

    /**
     * The result may be null, and type is null when omitted.
     */
    internal abstract fun getJsProxyListener(
        type: JsProxyEvent.Type? = null,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener?
}
