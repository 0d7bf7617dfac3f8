/*
 * Sets up a WebView for a modal page. configure turns on JavaScript and DOM storage, exposes a
 * bridge object to page scripts, and installs page and chrome clients that pass events on to an
 * optional listener.
 */
package net.wellavik.planner.ui.fragments.modalwebview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.AttributeSet
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webbridge.WebViewListener

/**
 * The web view of a modal web page: the page's script reaches [configure]'s bridge under its
 * proxy name, and every page and chrome event goes to the listener, when there is one.
 */
class ModalWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /**
     * Each call installs new clients, replacing any set before it.
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun configure(javascriptProxyName: String, bridge: Any, listener: WebViewListener?) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // An injected object is visible to scripts only after the next page load, so configure
        // should run before the page is loaded.
        addJavascriptInterface(bridge, javascriptProxyName)
        webViewClient = object : WebViewClient() {
            // Without a listener, false lets the web view load the url itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                listener?.shouldOverrideUrlLoading(view, request.url.toString()) ?: false

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                listener?.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                listener?.onPageFinished(view, url)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // A listener takes over the SSL decision and must call proceed or cancel on the
                // handler; only without one does the base handler run, which cancels the load.
                listener?.onReceivedSslError(view, handler, error) ?: super.onReceivedSslError(view, handler, error)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                listener?.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                listener?.onReceivedError(view, request, error)
            }

            // A null result, including when there is no listener, lets the web view fetch the
            // request from the network as usual.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
                listener?.shouldInterceptRequest(view, request)
        }
        webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                listener?.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                listener?.onProgressChanged(view, newProgress)
            }

            // The callback has to be invoked by the listener to grant or deny location access for
            // the origin.
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                listener?.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }
    }
}
