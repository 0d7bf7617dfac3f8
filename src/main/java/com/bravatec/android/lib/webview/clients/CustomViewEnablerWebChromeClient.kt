/*
 * Forwards full-screen custom view show and hide events to optional config callbacks, after the
 * inherited handling in the shared chrome client runs.
 */
package com.bravatec.android.lib.webview.clients

import android.view.View
import com.bravatec.android.lib.webview.TkwwWebViewConfig

class CustomViewEnablerWebChromeClient(private val config: TkwwWebViewConfig.WebChromeClient) : WebChromeClient(config) {

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // The config object itself is passed along with the view and its callback.
        config.onShowCustomView?.invoke(view, callback, config)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        config.onHideCustomView?.invoke()
    }
}
