package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.GpPlannerModalJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of a planner modal page.
 */
class GpPlannerModalJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : GpPlannerModalJsProxy, TkwwJsProxyListener
