package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Which bridge a TkwwWebView exposes (type) and where its events go (jsListener, taking one JsProxyEvent).
 */
class TkwwJsProxyConfig(
    val type: JsProxyEvent.Type? = null,
    val jsListener: Function<Unit>
)
