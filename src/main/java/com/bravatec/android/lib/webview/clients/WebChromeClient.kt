/*
 * Bridges platform WebView chrome events to optional lambdas held in the config. Notification
 * events always run the platform default first and then the lambda. Dialog and file chooser events
 * let the lambda decide the result, and fall back to the platform default only when no lambda is
 * set.
 */
package com.bravatec.android.lib.webview.clients

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import com.bravatec.android.lib.webview.TkwwWebViewConfig

open class WebChromeClient(private val config: TkwwWebViewConfig.WebChromeClient) : android.webkit.WebChromeClient() {

    override fun onJsBeforeUnload(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // When the lambda is set, its result decides whether the page dialog is treated as
        // handled. The default runs only if it is absent.
        return config.onJsBeforeUnload?.let { it(result) } ?: super.onJsBeforeUnload(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return config.onJsConfirm?.let { it(url, message, result) } ?: super.onJsConfirm(view, url, message, result)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        config.onReceivedTitle?.let { it(title) }
    }
    /**
     * Under the platform contract, returning true means the app must later invoke
     * filePathCallback, even with null to cancel.
     */
    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
        val callBack =  config.onShowFileChooser?.invoke(filePathCallback,fileChooserParams)
        return callBack ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        config.onProgressChanged?.let { it(newProgress) }
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
        config.onCloseWindow?.let { it() }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        config.onGeolocationPermissionsShowPrompt?.let { it(origin, callback) }
    }
}
