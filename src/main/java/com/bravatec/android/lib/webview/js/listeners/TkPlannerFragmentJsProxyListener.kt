package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.TkPlannerFragmentJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of a tk-planner fragment page.
 */
class TkPlannerFragmentJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : TkPlannerFragmentJsProxy, TkwwJsProxyListener
