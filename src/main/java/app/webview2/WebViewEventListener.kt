package app.webview2

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Listener for events related to the WebView.
 * Events are common to any type of WebView.
 */
interface WebViewEventListener {
    fun onTitleReceived(webView: WebView?, title: String?)
    fun onPageStarted(webView: WebView?, urlString: String?, favicon: Bitmap?)
    fun onPageFinished(webView: WebView?, urlString: String?)
    fun onPageError(webView: WebView?, failingString: String?)
    fun shouldOverrideUrl(view: WebView?, urlString: String?): Boolean
}
