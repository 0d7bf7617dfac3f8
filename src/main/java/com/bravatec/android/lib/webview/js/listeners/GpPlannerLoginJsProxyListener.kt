/*
 * Exposes the planner login bridge to a TkwwWebView, handing each event to the jsProxy given at
 * construction through getJsProxy.
 */
package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.GpPlannerLoginJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of the planner login page.
 */
class GpPlannerLoginJsProxyListener(
    private val jsProxy: (JsProxyEvent) -> Unit
) : GpPlannerLoginJsProxy, TkwwJsProxyListener {
    override fun getJsProxy(): (JsProxyEvent) -> Unit = jsProxy
}
