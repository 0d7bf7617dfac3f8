/*
 * Configures the web view for a variant whose legacy proxy name and header sending are set by the
 * caller rather than fixed. Its header map holds only the version name and Android release.
 * Listeners are chosen by event type from the two TkPlanner cases and the unified event.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TkPlannerFragmentJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkPlannerTrackingJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwUnifiedJsProxyListener

class TkPlannerType(
    appVersionName: String,
    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME,
    override val sendCustomHeaders: Boolean
) : TkwwWebViewType(appVersionName) {
    override val appName: String = NAME

    /**
     * customerUserId is accepted to match the override but is not put into the map.
     */
    override fun customHeaders(customerUserId: String) =
        mapOf(
            "x-tk-app-users-android" to appVersionName,
            "x-tk-app-users-android-version" to Build.VERSION.RELEASE
        )

    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener? = when (type) {
        JsProxyEvent.TkPlanner.FRAGMENT -> TkPlannerFragmentJsProxyListener(jsProxy)
        JsProxyEvent.TkPlanner.TRACKING -> TkPlannerTrackingJsProxyListener(jsProxy)
        JsProxyEvent.Unified -> TkwwUnifiedJsProxyListener(jsProxy)
        else -> null
    }

    private companion object {
        private const val NAME = "tk-planner"
        private const val LEGACY_JS_PROXY_NAME = "androidAppTKPlannerProxy"
    }
}
