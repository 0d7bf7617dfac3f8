/*
 * Analytics facade for sending named events with serializable parameters and for controlling a
 * tracking web view that loads pages, reloads and runs tracking scripts.
 */
package com.bravatec.android.lib.tracking.utils

import java.io.Serializable

interface AnalyticsUtils {
    val trackingWebViewUserAgent: String
    fun loadTrackingWebView(
        url: String,
        headers: Map<String, String> = mapOf(),
        userAgent: String? = null,
        onLoaded: (() -> Unit)? = null
    )

    fun reloadTrackingWebView()
    fun track(event: String, parameters: Map<String, Serializable>? = null)
    fun trackInWebView(script: String, callback: ((String) -> Unit)? = null)
}
