/*
 * Builds the web tab's page and chrome clients as anonymous objects that pass each WebView event
 * to a lambda from the caller, so the screen holds the state and makes the decisions. Navigation
 * reapplies the user agent before the caller rules on the url. Main-frame load errors reach both
 * the error and the connection-error callbacks. Main-frame HTTP errors reach only the
 * connection-error one, with text built by the same formatter.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter

/**
 * The web tab's page client: every navigation goes through [shouldOverrideUrlLoading], and only
 * failures of the main page are reported, with their tracking text.
 */
internal fun createWebViewClient(
    hasInternet: () -> Boolean,
    onApplyUserAgent: (WebView) -> Unit,
    shouldOverrideUrlLoading: (WebView, String) -> Boolean,
    onPageStarted: (String) -> Unit,
    onPageFinished: (String) -> Unit,
    onReceivedError: (code: Int, description: String?, failingUrl: String?) -> Unit,
    onConnectionError: (failingUrl: String, trackingInfo: String) -> Unit
): WebViewClient = object : WebViewClient() {

    // Only the request-based overload is overridden here. The caller's lambda receives the url as
    // a string, and its return value decides whether the WebView skips loading it.
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        onApplyUserAgent(view)
        return shouldOverrideUrlLoading(view, request.url.toString())
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A null url is dropped, so the caller's callback only ever receives a non-null url.
        url?.let(onPageStarted)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        url?.let(onPageFinished)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            val url = request.url.toString()
            // The description's CharSequence is turned into a String, or stays null.
            onReceivedError(error.errorCode, error.description?.toString(), url)
            onConnectionError(url, trackingInfo(url, error.errorCode, error.description?.toString()))
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        // For example, a 404 main-page response sends the url, 404 and its reason phrase to
        // tracking, but onReceivedError is not invoked for it.
        if (request.isForMainFrame) {
            val url = request.url.toString()
            onConnectionError(url, trackingInfo(url, errorResponse.statusCode, errorResponse.reasonPhrase))
        }
    }

    // hasInternet is read when the error arrives, so the text reflects connectivity at that moment
    // rather than when the client was built.
    private fun trackingInfo(url: String, code: Int, description: String?) =
        ErrorTrackingFormatter().formatWebViewErrorMessage(hasInternet(), "WebViewFragment", url, code, description)
}

/**
 * The web tab's chrome client: page titles (unless [useWebTitle] says the screen keeps its own),
 * load progress, and the page's location requests, granted only where [isOwnOrigin] says the
 * origin is of the app's own domain.
 */
internal fun createWebChromeClient(
    useWebTitle: () -> Boolean,
    onTitle: (String?) -> Unit,
    onProgress: (Int) -> Unit,
    isOwnOrigin: (String?) -> Boolean
): WebChromeClient = object : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (useWebTitle()) onTitle(title)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        onProgress(newProgress)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        // The last argument false keeps the answer from being retained, so each later request from
        // the origin is checked again. A null callback gets no answer.
        callback?.invoke(origin, isOwnOrigin(origin), false)
    }
}
