/*
 * Bundles what a web view needs into one immutable value: a start URL, a TkwwWebViewType and three
 * groups of options. Settings holds values named after WebSettings options. WebViewClient and
 * WebChromeClient hold optional callbacks named after the matching platform hooks. Every member is
 * a val and every callback defaults to null, so a caller passes only the hooks it needs as named
 * arguments.
 */
package com.bravatec.android.lib.webview

import kotlin.jvm.functions.Function3
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings

/**
 * Only rootUrl and type are required; each of the three groups defaults to a new instance built
 * from its own defaults.
 */
class TkwwWebViewConfig(
    val rootUrl: String,
    val type: TkwwWebViewType,
    val settings: Settings = Settings(),
    val webViewClient: WebViewClient = WebViewClient(),
    val webChromeClient: WebChromeClient = WebChromeClient()
) {

    class Settings constructor(
        val isGeolocationEnabled: Boolean = true,
        val isJavaScriptEnabled: Boolean = true,
        val mixedContentMode: Int = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
        /**
         * DOM storage API is disabled by default
         */
        val isDomStorageEnabled: Boolean = true,
        val isDatabaseEnabled: Boolean = true,
        val isStandardUserAgent: Boolean = false,
        /**
         * Optional custom user agent.
         */
        val userAgent: String? = null,
        val onUserAgentChanged: ((userAgent: String) -> Unit)? = null,
        val builtInZoomControls: Boolean = false,
        val displayZoomControls: Boolean = false,
        val useWideViewPort: Boolean = false,
        val loadWithOverviewMode: Boolean = false,
        val layoutAlgorithm: WebSettings.LayoutAlgorithm? = null,
        val cacheMode: Int = WebSettings.LOAD_DEFAULT,
        val supportMultipleWindows: Boolean = false,
        val javaScriptCanOpenWindowsAutomatically: Boolean = false,
        val customDatabasePath: String? = null,
        val isCustomGeolocationDatabasePath: Boolean = false
    )

    /**
     * Inside TkwwWebViewConfig, the bare name WebViewClient means this nested class, not
     * android.webkit.WebViewClient.
     */
    class WebViewClient(
        val onPageStarted: ((url: String?, favicon: Bitmap?) -> Unit)? = null,
        val onShouldOverride: Function3<String?, (url: String) -> Boolean, () -> Boolean, Boolean>? = null,
        val onPageFinished: ((url: String?) -> Unit)? = null,
        val onReceivedError: Function3<String?, Int?, String?, Unit>? = null,
        val onReceivedSslError: ((handler: SslErrorHandler?, error: SslError?) -> Unit)? = null,
        val onReceivedHttpError: ((request: WebResourceRequest?, errorResponse: WebResourceResponse?) -> Unit)? = null,
        val shouldInterceptRequest: ((request: WebResourceRequest?, superShouldInterceptRequest: () -> WebResourceResponse?) -> WebResourceResponse?)? = null,
        val doUpdateVisitedHistory: ((url: String, isReload: Boolean) -> Unit)? = null,
        val onPageCommitVisible: (() -> Unit)? = null
    )

    /**
     * Inside this class the bare name WebChromeClient means this nested class, so the third
     * argument of onShowCustomView has this config type, not android.webkit.WebChromeClient.
     */
    class WebChromeClient(
        val onReceivedTitle: ((title: String?) -> Unit)? = null,
        val onProgressChanged: ((newProgress: Int) -> Unit)? = null,
        val onGeolocationPermissionsShowPrompt: ((String?, GeolocationPermissions.Callback?) -> Unit)? = null,
        val onShowCustomView: Function3<View?, CustomViewCallback?, WebChromeClient, Unit>? = null,
        val onHideCustomView: (() -> Unit)? = null,
        val onShowFileChooser: ((filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?) -> Boolean)? = null,
        val onJsConfirm: Function3<String?, String?, JsResult?, Boolean>? = null,
        val onCreateWindow: ((resultMsg: Message) -> Boolean)? = null,
        val onCloseWindow: (() -> Unit)? = null,
        val onJsBeforeUnload: ((result: JsResult?) -> Boolean)? = null
    )
}
