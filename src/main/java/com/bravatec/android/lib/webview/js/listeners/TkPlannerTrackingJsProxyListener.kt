package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.TkPlannerTrackingJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of the tk-planner tracking calls.
 */
class TkPlannerTrackingJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : TkPlannerTrackingJsProxy, TkwwJsProxyListener
