package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.GpBusinessJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpBusinessJsProxyWithDefaultParams
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of the business pages: every business proxy method goes to jsProxy.
 */
class GpBusinessJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : GpBusinessJsProxyWithDefaultParams(), GpBusinessJsProxy, TkwwJsProxyListener
