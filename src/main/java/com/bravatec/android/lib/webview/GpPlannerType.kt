/*
 * Configures the web view for a variant whose headers and listeners depend on runtime state.
 * Headers combine the version name, Android release and customer user id with three values read
 * from supplier functions. The JS proxy listener is chosen by event type, and the optional tab
 * position reaches only the main-tab listener.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpPlannerChatbotJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerLoginJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerMainTabJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerModalJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

class GpPlannerType(
    appVersionName: String,
    private val tabPosition: Int? = null,
    private val connectionType: () -> String,
    private val experiments: () -> String,
    private val geoPreferencesId: () -> String
) : TkwwWebViewType(appVersionName) {
    override val appName: String = NAME
    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME

    /**
     * The three suppliers run on every call, so the map carries the current geo preference,
     * connection type and experiments rather than values fixed at construction.
     */
    override fun customHeaders(customerUserId: String) =
        mapOf(
            "x-app-users-android" to appVersionName,
            "x-app-users-android-version" to Build.VERSION.RELEASE,
            "x-app-users-android-customer-user-id" to customerUserId,
            "x-app-pref-geo-ip-id" to geoPreferencesId(),
            "x-app-connection-type" to connectionType(),
            "x-app-exp" to experiments()
        )

    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener? = when (type) {
        JsProxyEvent.GpPlanner.CHAT_BOT -> GpPlannerChatbotJsProxyListener(jsProxy)
        JsProxyEvent.GpPlanner.LOGIN -> GpPlannerLoginJsProxyListener(jsProxy)
        // tabPosition is passed through as given, which may be null when the constructor default
        // is used.
        JsProxyEvent.GpPlanner.MAIN_TAB -> GpPlannerMainTabJsProxyListener(jsProxy, tabPosition)
        JsProxyEvent.GpPlanner.MODAL -> GpPlannerModalJsProxyListener(jsProxy)
        else -> null
    }

    private companion object {
        private const val NAME = "gp-planner"
        private const val LEGACY_JS_PROXY_NAME = "androidAppUsersProxy"
    }
}
