/*
 * Loads a tracking page, with the given headers and user agent, in a web view that has JavaScript
 * and DOM storage on, then runs scripts in it through track. The page start and finish listeners
 * stay set across loads, while the onLoaded callback given to load fires at most once.
 */
package com.bravatec.android.lib.tracking.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Off-screen web view that holds the platform's tracking page and runs the tracking scripts in it.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class TrackingWebView(context: Context) : WebView(context) {

    private var onPageStarted: (() -> Unit)? = null
    private var onPageFinished: (() -> Unit)? = null
    private var onLoaded: (() -> Unit)? = null
    private var debugEventTrack = false

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                onPageStarted?.invoke()
            }

            // onPageFinished runs before onLoaded; after clearing, a later finish such as a reload
            // won't call onLoaded again, and a second load before the finish replaces it.
            override fun onPageFinished(view: WebView?, url: String?) {
                onPageFinished?.invoke()
                // onLoaded belongs to one load call only.
                onLoaded?.invoke()
                onLoaded = null
            }
        }
    }

    fun setOnPageStarted(callback: () -> Unit) {
        onPageStarted = callback
    }

    fun setOnPageFinished(callback: () -> Unit) {
        onPageFinished = callback
    }

    fun setDebugEventTrack(isEnabled: Boolean) {
        debugEventTrack = isEnabled
    }

    fun load(url: String, headers: Map<String, String>, userAgent: String?, onLoaded: (() -> Unit)?) {
        // A null userAgent keeps whatever user agent was set before.
        userAgent?.let { settings.userAgentString = it }
        this.onLoaded = onLoaded
        loadUrl(url, headers)
    }

    /**
     * The callback receives evaluateJavascript's result string; with debugEventTrack on, each
     * script is logged first.
     */
    fun track(javascript: String, callback: ((String) -> Unit)?) {
        if (debugEventTrack) Log.d(TAG, javascript)
        evaluateJavascript(javascript) { callback?.invoke(it) }
    }

    private companion object {
        const val TAG = "TrackingWebView"
    }
}
