/*
 * Declares the WebView events a host can react to, from page lifecycle and progress to errors,
 * permission prompts and request interception. Every member except shouldOverrideUrlLoading has an
 * empty default, so an implementer overrides only the events it cares about.
 */
package app.webbridge

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface WebViewListener {
    fun onReceivedTitle(view: WebView, title: String?) {}
    fun onPageStarted(view: WebView, urlString: String?, favicon: Bitmap?) {}
    fun onPageFinished(view: WebView, urlString: String?) {}

    /**
     * This is the only member without a default, so every implementer must decide how URL loads
     * are handled.
     */
    fun shouldOverrideUrlLoading(view: WebView, urlString: String?): Boolean

    /**
     * The empty default never invokes the callback.
     */
    fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
    }

    fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {}

    fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
    }

    fun onProgressChanged(view: WebView, newProgress: Int) {}
    fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {}
    fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Returning null supplies no replacement response for the request.
        return null
    }
}
