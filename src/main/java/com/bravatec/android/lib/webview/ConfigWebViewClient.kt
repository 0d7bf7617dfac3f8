/*
 * Adapts WebViewClient callbacks to the optional lambdas of a TkwwWebViewConfig.WebViewClient, so
 * the host can react to navigation, errors and requests without subclassing. Six overrides run the
 * base implementation first and then notify the lambda. SSL errors, request interception and URL
 * overrides instead let the lambda decide, receiving the base behaviour as a fallback. URL
 * overrides are routed back into the owning TkwwWebView, so the reload carries that view's custom
 * headers.
 */
package com.bravatec.android.lib.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi

/**
 * ConfigWebViewClient forwards WebView callbacks to optional lambdas in the config, calling the
 * base implementation first, except for SSL errors, which the config callback handles when present.
 */
@SuppressLint("WebViewClientOnReceivedSslError")
class ConfigWebViewClient(
    private val config: TkwwWebViewConfig.WebViewClient,
    private val tkwwWebView: TkwwWebView,
) : WebViewClient() {

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        config.doUpdateVisitedHistory?.invoke(url, isReload)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        config.onPageCommitVisible?.invoke()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        config.onPageFinished?.invoke(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        config.onPageStarted?.invoke(url, favicon)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Only main-frame failures reach the callback, and errors for subresources are dropped.
        // The lambda gets the URL, the error code and the description, each of which may be null.
        config.onReceivedError
            ?.takeIf { request?.isForMainFrame == true }
            ?.invoke(
                request?.url?.toString(),
                error?.errorCode,
                error?.description?.toString(),
            )
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        config.onReceivedHttpError?.invoke(request, errorResponse)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // The config callback decides on the handler when present; otherwise the base
        // implementation acts on it.
        val callback = config.onReceivedSslError
        if (callback != null) {
            callback.invoke(handler, error)
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * A null result lets WebView load the resource itself. With no lambda configured, null is
     * returned directly. A configured lambda receives the base implementation as a function it may
     * call to get the default response.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? = config.shouldInterceptRequest?.invoke(
        request,
        { super.shouldInterceptRequest(view, request) },
    )

    /**
     * The lambda gets the URL, a loader that reloads through TkwwWebView.handleOverrideUrl, and
     * the base default. With no lambda, the base decision is returned.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean = config.onShouldOverride?.invoke(
        request?.url?.toString(),
        { url ->
            if (view != null) {
                // handleOverrideUrl always returns true, so WebView treats the URL as handled and
                // does not also load it.
                tkwwWebView.handleOverrideUrl(view, url)
            } else {
                // A null view has nothing to load into, so the base decision is used instead.
                super.shouldOverrideUrlLoading(view, request)
            }
        },
        { super.shouldOverrideUrlLoading(view, request) },
    ) ?: super.shouldOverrideUrlLoading(view, request)
}
