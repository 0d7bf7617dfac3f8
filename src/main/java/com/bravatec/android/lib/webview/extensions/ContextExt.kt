package com.bravatec.android.lib.webview.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebView

/**
 * Unwraps ContextWrapper chains recursively; returns null if no Activity is reached.
 */
fun Context.getActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext.getActivity()
        else -> null
    }
}

/**
 * Try to fetch package info for com.google.android.webview and then com.android.webview.
 */
val Context.webViewPackageAndVersion: String? get() {
    val pm = this.packageManager
    val webViewPackage = pm?.let { packageManger ->
        try {
            packageManger.getPackageInfo("com.google.android.webview", 0)
        } catch (ex: Throwable) {
            try {
                packageManger.getPackageInfo("com.android.webview", 0)
            } catch (ex: Throwable) {
                null
            }
        }
    }
    // Produces "packageName=versionName", or null when neither package is found or no
    // PackageManager exists.
    return webViewPackage?.let { "${it.packageName}=${it.versionName}" }
}

/**
 * - Check if a system has a WebView Package.
 * Avoid running instead of the app to prevent crashes if the user isn't able to use a WebView.
 */
fun Context.isWebViewAvailable() = try {
    // Any exception counts as unavailable rather than crashing the caller.
    WebView.getCurrentWebViewPackage() != null
} catch (ignore: Exception) {
    ignore.printStackTrace()
    false
}
