/*
 * Configures the web view for one app variant with a fixed app name and legacy proxy name. It
 * builds three request headers from the version name, the device's Android release and the
 * caller's customer user id, and sends every JS proxy event to one listener type.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpBusinessJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

class GpBusinessType(
    appVersionName: String
) : TkwwWebViewType(appVersionName) {
    override val appName: String = NAME
    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME

    override fun customHeaders(customerUserId: String) =
        mapOf(
            "x-app-vendors-android" to appVersionName,
            "x-app-vendors-android-version" to Build.VERSION.RELEASE,
            "x-app-vendors-android-customer-user-id" to customerUserId
        )

    /**
     * The type argument is not used, so every event type, null included, gets a new
     * GpBusinessJsProxyListener wrapping the same jsProxy callback.
     */
    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = GpBusinessJsProxyListener(jsProxy)

    private companion object {
        private const val NAME = "gp-business"
        private const val LEGACY_JS_PROXY_NAME = "androidAppVendorsProxy"
    }
}
