package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.GpPlannerPusherJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerTrackingJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of the planner chat bot page: chat (pusher) and tracking methods.
 */
class GpPlannerChatbotJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : GpPlannerPusherJsProxy, GpPlannerTrackingJsProxy, TkwwJsProxyListener
