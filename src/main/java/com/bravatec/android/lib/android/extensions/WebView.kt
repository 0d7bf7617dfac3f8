/*
 * Tears down a WebView and reads its user agent string.
 */
package com.bravatec.android.lib.android.extensions

import android.webkit.WebView

fun WebView.destroyWebView() {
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

/**
 * Reading the value destroys this WebView, so it cannot be used afterward. Any failure is printed
 * and gives null.
 */
val WebView.userAgent: String?
    get() {
        return runCatching {
            with(settings.userAgentString) {
                this@userAgent.destroyWebView()
                this
            }
        }.onFailure { it.printStackTrace() }.getOrNull()
    }
