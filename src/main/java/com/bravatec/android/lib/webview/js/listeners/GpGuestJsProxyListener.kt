package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.legacy.GpGuestJsProxy
import com.bravatec.android.lib.webview.js.legacy.GpGuestJsProxyWithDefaultParams
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/**
 * Bridge of the guest pages: every guest proxy method goes to jsProxy.
 */
class GpGuestJsProxyListener(
    override val jsProxy: (JsProxyEvent) -> Unit
) : GpGuestJsProxyWithDefaultParams(), GpGuestJsProxy, TkwwJsProxyListener
