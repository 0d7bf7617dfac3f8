package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of the unified jsEvent call.
 */
class TkwwUnifiedJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : TkwwJsProxy, TkwwJsProxyListener
