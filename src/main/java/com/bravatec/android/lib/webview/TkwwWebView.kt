/*
 * Extends a nested-scroll WebView with configuration-driven setup and header-aware loading.
 * prepare must run before any load or URL override. It assigns the lateinit type that loadUrl and
 * handleOverrideUrl read for custom headers, applies the settings, and installs the WebViewClient
 * and WebChromeClient. Each loadUrl overload and handleOverrideUrl sends the type's custom
 * headers, built from customerUserId, when the type enables them. Back navigation and home
 * detection read the back/forward history, the current url and rootUrl.
 */
package com.bravatec.android.lib.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView
import com.bravatec.android.lib.webview.clients.CustomViewEnablerWebChromeClient
import com.bravatec.android.lib.webview.clients.WebChromeClient
import com.bravatec.android.lib.webview.extensions.getActivity
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import net.wellavik.planner.ui.views.webview.NestedScrollWebView

/**
 * customerUserId defaults to the device's ANDROID_ID, read once at construction. It is passed to
 * type.customHeaders on every load that sends custom headers.
 */
@SuppressLint("HardwareIds")
class TkwwWebView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
    private val customerUserId: String = Settings.Secure.getString(
        context.contentResolver, Settings.Secure.ANDROID_ID
    ),
) : NestedScrollWebView(context, attributeSet, defStyleAttr) {

    /**
     * Empty assignments are ignored, so a config with an empty rootUrl keeps the previous value
     * that isHome compares against.
     */
    var rootUrl: String = ""
        set(value) {
            if (value.isNotEmpty()) {
                field = value
            }
        }

    /**
     * Set only by the private prepare. Any load before prepare reads it uninitialized and throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: TkwwWebViewType

    /**
     * Null or empty scripts are skipped. The script is posted to the activity's UI thread; if the
     * context yields no activity, nothing runs and the callback is never invoked.
     */
    fun evaluateJavascript(script: String?, resultCallback: ((String) -> Unit)? = null) {
        if (script.isNullOrEmpty()) return

        context
            .getActivity()
            ?.runOnUiThread {
                super.evaluateJavascript(
                    script,
                    resultCallback?.let { callback -> ValueCallback<String> { callback(it) } }
                )
            }
    }

    /**
     * Builds "tkww <appName>/android/<appVersionName>", then appends a space and the previous
     * agent when one is given. For example, app X at version 2.1 with agent Mozilla/5.0 gives
     * "tkww X/android/2.1 Mozilla/5.0".
     */
    private fun formatUnifiedUserAgent(type: TkwwWebViewType, oldFormatUserAgent: String?): String {
        val stringBuilder = StringBuilder()
            .append("tkww ")
            .append(type.appName)
            .append("/android")
            .append("/")
            .append(type.appVersionName)
        return if (oldFormatUserAgent != null) {
            stringBuilder
                .append(" ")
                .append(oldFormatUserAgent)
                .toString()
        } else {
            stringBuilder
                .toString()
        }
    }

    /**
     * Called by ConfigWebViewClient for overridden navigations. It loads on the given view with
     * only the type's custom headers and always returns true.
     */
    internal fun handleOverrideUrl(view: WebView, url: String): Boolean {
        val customHeadersMap = mutableMapOf<String, String>()

        if (type.sendCustomHeaders) {
            customHeadersMap.putAll(type.customHeaders(customerUserId))
        }

        view.loadUrl(url, customHeadersMap)

        return true
    }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(proxy: Any, name: String) {
        super.addJavascriptInterface(proxy, name)
    }

    /**
     * Loads with exactly the given headers, skipping the custom-header merge done by the loadUrl
     * override.
     */
    internal fun callSuperLoadUrl(url: String, customHeaders: Map<String, String>) {
        super.loadUrl(url, customHeaders)
    }

    /**
     * Reports false when the previous history entry is about:blank, so a blank page is never
     * navigated back to. Any exception during the history lookup also yields false.
     */
    override fun canGoBack(): Boolean {
        return try {
            val historyList = copyBackForwardList()
            val previousItem = historyList.getItemAtIndex(historyList.currentIndex - 1)
            super.canGoBack() && previousItem?.url != "about:blank"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * onLoadUrl runs after history and cache are cleared but before onPause and destroy, while the
     * view can still load. The instance must not be used after this returns.
     */
    fun destroyWebView(onLoadUrl: () -> Unit) {
        removeAllViews()
        clearHistory()
        clearCache(true)
        onLoadUrl()
        onPause()
        removeAllViews()
        destroyDrawingCache()
        destroy()
    }

    fun isHome(): Boolean {
        return try {
            val rootUri = Uri.parse(rootUrl)
            val currentUri = url?.let { Uri.parse(it) }

            return rootUri.host == currentUri?.host && rootUri.pathSegments == currentUri?.pathSegments
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Routes the single-argument load through the overload that merges headers.
     */
    override fun loadUrl(url: String) {
        loadUrl(url, mutableMapOf())
    }

    /**
     * The JS proxy is set up after the base config because it reads type, which the first step
     * assigns.
     */
    fun prepare(webViewConfig: TkwwWebViewConfig, jsProxyConfig: TkwwJsProxyConfig? = null) {
        prepare(webViewConfig)
        jsProxyConfig?.run { prepare(this) }
    }

    /**
     * Caller headers are added last, so they replace custom headers that have the same name.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        val customHeadersMap = mutableMapOf<String, String>()

        if (type.sendCustomHeaders) {
            customHeadersMap.putAll(type.customHeaders(customerUserId))
        }

        customHeadersMap.putAll(additionalHttpHeaders)

        callSuperLoadUrl(url, customHeadersMap)
    }

    private fun prepare(config: TkwwWebViewConfig) {
        rootUrl = config.rootUrl
        // type must be assigned before prepare(settings), which formats the unified user agent
        // from it.
        type = config.type
        prepare(config.settings)
        prepare(config.webViewClient)
        prepare(config.webChromeClient)
    }

    @SuppressLint("JavascriptInterface")
    private fun prepare(config: TkwwJsProxyConfig) {
        // Only a single-argument listener can be bridged to JavaScript
        @Suppress("UNCHECKED_CAST")
        val jsProxyListener = (config.jsListener as? (JsProxyEvent) -> Unit) ?: return
        // One interface object is registered under both the legacy name and the current name, and
        // an empty name is skipped. If getJsProxyListener returns null, nothing is registered.
        type
            .getJsProxyListener(config.type, jsProxyListener)
            ?.let { jsProxyInterface ->
                type
                    .legacyJsProxyName
                    .takeIf { it.isNotEmpty() }
                    ?.let { legacyJsProxyName ->
                        addJavascriptInterface(jsProxyInterface, legacyJsProxyName)
                    }
                type
                    .jsProxyName
                    .takeIf { it.isNotEmpty() }
                    ?.let { jsProxyName ->
                        addJavascriptInterface(jsProxyInterface, jsProxyName)
                    }
            }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepare(config: TkwwWebViewConfig.Settings) {
        settings.apply {
            setGeolocationEnabled(config.isGeolocationEnabled)
            setJavaScriptEnabled(config.isJavaScriptEnabled)
            setMixedContentMode(config.mixedContentMode)
            setDomStorageEnabled(config.isDomStorageEnabled)
            setDatabaseEnabled(config.isDatabaseEnabled)

            // The unified agent wraps config.userAgent when one is given. The listener is told the
            // final string before it is applied, while in the other branch it is told after.
            if (config.isStandardUserAgent) {
                // Set unified user agent
                formatUnifiedUserAgent(type, config.userAgent).also { ssoAdaptedUserAgent ->
                    config.onUserAgentChanged?.invoke(ssoAdaptedUserAgent)
                    userAgentString = ssoAdaptedUserAgent
                }
            } else if (config.userAgent != null) {
                // Set normal user agent
                userAgentString = config.userAgent
                config.onUserAgentChanged?.invoke(config.userAgent)
            }

            // Sets whether the WebView should use its built-in zoom mechanisms.
            setBuiltInZoomControls(config.builtInZoomControls)

            // Sets whether the WebView should display on-screen zoom controls.
            setDisplayZoomControls(config.displayZoomControls)

            // Sets whether the WebView should enable support for the "viewport"
            // HTML meta tag or should use a wide viewport.
            setUseWideViewPort(config.useWideViewPort)

            // Sets whether the WebView loads pages in overview mode or zoomed out
            // to fit its content width or height.
            setLoadWithOverviewMode(config.loadWithOverviewMode)

            // Sets the underlying layout algorithm. This will cause a re-layout of
            // the WebView.
            if (config.layoutAlgorithm != null) {
                setLayoutAlgorithm(config.layoutAlgorithm)
            }

            // Override the way the cache is used.
            setCacheMode(config.cacheMode)

            // Sets whether the WebView supports multiple windows.
            setSupportMultipleWindows(config.supportMultipleWindows)

            // Sets whether JavaScript is allowed to open windows automatically.
            setJavaScriptCanOpenWindowsAutomatically(config.javaScriptCanOpenWindowsAutomatically)

            // If the application wishes to use the Geolocation API,
            // it needs to provide the path of its private databases where the
            // origins' desired persistent info is stored
            if (config.isCustomGeolocationDatabasePath) {
                // Uses the app's private files directory as the geolocation database path.
                setGeolocationDatabasePath(context.filesDir.path)
            }

            // If the application wishes to provide its own path to WebView Database Path.
            if (config.customDatabasePath != null) {
                setDatabasePath(config.customDatabasePath)
            }
        }
    }

    private fun prepare(client: TkwwWebViewConfig.WebViewClient) {
        // Passing this view lets URL overrides reload through handleOverrideUrl with the custom
        // headers.
        webViewClient = ConfigWebViewClient(client, tkwwWebView = this)
    }

    private fun prepare(client: TkwwWebViewConfig.WebChromeClient) {
        // The chrome client that can show custom views is chosen only when the config supplies
        // onShowCustomView.
        webChromeClient = if (client.onShowCustomView != null) {
            CustomViewEnablerWebChromeClient(client)
        } else {
            WebChromeClient(client)
        }
    }
}
