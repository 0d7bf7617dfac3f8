package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.GpPlannerJsProxyWithDefaultParams
import com.bravatec.android.lib.webview.js.legacy.GpPlannerMainTabJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerPusherJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerSessionJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerSocialJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpPlannerTrackingJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of a planner main tab: the tab methods plus chat, session, social login and tracking.
 */
class GpPlannerMainTabJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit,
    override val tabPosition: Int?
) : GpPlannerJsProxyWithDefaultParams(),
    GpPlannerMainTabJsProxy,
    GpPlannerPusherJsProxy,
    GpPlannerSessionJsProxy,
    GpPlannerSocialJsProxy,
    GpPlannerTrackingJsProxy, TkwwJsProxyListener
