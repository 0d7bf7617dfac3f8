/*
 * Helpers that load URLs into the custom WebView and tear it down. Every loader funnels into
 * loadUrlWithCustomHeaders, which sets the user agent, reports it, then loads with any extra
 * headers.
 */
package com.bravatec.android.lib.webview.extensions

import android.webkit.WebView
import com.bravatec.android.lib.webview.TkwwWebView

fun TkwwWebView.loadUrl(
    url: String?,
    setUserAgent: (webView: WebView) -> Unit,
    onUpdateUserAgent: (ua: String?) -> Unit
) {
    loadUrlWithCustomHeaders(url = url, setUserAgent = setUserAgent, onUpdateUserAgent = onUpdateUserAgent)
}

fun TkwwWebView.loadUrlWithCustomHeaders(
    url: String?,
    withConnectionType: Boolean = true,
    headers: MutableMap<String, String> = mutableMapOf(),
    setUserAgent: (webView: WebView) -> Unit,
    onUpdateUserAgent: (ua: String?) -> Unit
) {
    // Null or empty URLs are ignored, so neither callback runs.
    if (url.isNullOrEmpty()) return
    if (withConnectionType) {
        setUserAgent(this)
    }
    // The current user agent is reported even when withConnectionType is false and nothing was
    // changed.
    onUpdateUserAgent(settings.userAgentString)

    this.loadUrl(url, headers)
}

fun TkwwWebView.loadUrlWithReferer(
    url: String?,
    referer: String?,
    setUserAgent: (webView: WebView) -> Unit,
    onUpdateUserAgent: (ua: String?) -> Unit
) = loadUrlWithCustomHeaders(
    url = url,
    headers = mutableMapOf<String, String>().apply {
        // A null or empty referer adds no header, so the load goes ahead with an empty map.
        referer?.takeIf { it.isNotEmpty() }?.let {
            put("referer", it)
        }
    },
    setUserAgent = setUserAgent,
    onUpdateUserAgent = onUpdateUserAgent
)

fun TkwwWebView.destroyWebView() {
    // Any failure during teardown is swallowed, and the steps after it are skipped.
    runCatching {
        clearHistory()
        clearCache(false)
        loadUrl("about:blank")
        onPause()
        removeAllViews()
        destroyDrawingCache()
        destroy()
    }
}
