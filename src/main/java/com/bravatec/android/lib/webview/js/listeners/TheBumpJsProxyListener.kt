package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.unified.TkwwJsProxy
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of the-bump pages, which speak the unified jsEvent call.
 */
class TheBumpJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : TkwwJsProxy, TkwwJsProxyListener
