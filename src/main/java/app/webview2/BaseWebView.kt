package app.webview2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bravatec.android.lib.android.extensions.isAppDebuggable
import com.bravatec.android.lib.android.extensions.loadFontFromAssets
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import webloading.loadWebView

/**
 * Base class for custom WebViews.
 * Contains common functionality that should be available in all custom WebViews.
 *
 * @property flagSystemManager The [FeatureFlags] associated with this WebView
 * @property commonWebUtils Utility provider for the behaviour of the WebView's user agent.
 * @property onUpdateUserAgent Callback to handle user agent updates.
 */
abstract class BaseWebView constructor(
    context: Context,
    private val flagSystemManager: FeatureFlags,
    private val commonWebUtils: UserAgentUtils,
    private val preferencesProvider: PreferencesProvider,
    private val onUpdateUserAgent: (String?) -> Unit
) : WebView(context), KoinComponent {

    private val networkManager: NetworkManager by inject()
    private val urlConfig: UrlConfig by inject()

    private var webViewEventListener: WebViewEventListener? = null
    abstract fun getInitialUrl(): String
    abstract fun configure()

    private var initialLoadStarted: Boolean = false

    private var pageFinished: Boolean = false

    /**
     * Runs JavaScript code in the WebView.
     * @param javascript The JavaScript code to execute.
     */
    fun runJavascript(javascript: String) {
        evaluateJavascript(javascript, null)
    }

    /**
     * Configures the WebView with desired settings and clients.
     * @param initLoad Whether to start loading the initial URL or not.
     */
    open fun initWebView(initLoad: Boolean = true) {
        enableDebugging()
        settings.apply {
            setGeolocationEnabled(true)
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            domStorageEnabled = true
            databaseEnabled = true
        }
        commonWebUtils.refreshUserAgent(this, networkManager.getConnectionType())

        configure()

        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, urlString: String?, favicon: Bitmap?) {
                super.onPageStarted(view, urlString, favicon)
                webViewEventListener?.onPageStarted(view, urlString, favicon)
            }

            override fun onPageFinished(view: WebView?, urlString: String?) {
                super.onPageFinished(view, urlString)
                pageFinished = true
                webViewEventListener?.onPageFinished(view, urlString)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request?.isForMainFrame == true) {
                    webViewEventListener?.onPageError(view, view?.url)
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == true) {
                    webViewEventListener?.onPageError(view, view?.url)
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                webViewEventListener?.onPageError(view, view?.url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
                view?.let { commonWebUtils.refreshUserAgent(it, networkManager.getConnectionType()) }
                return webViewEventListener?.shouldOverrideUrl(view, urlString) ?: false
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                val url = request?.url.toString()
                return if (request != null && url.contains("/assets/fonts/")) {
                    request.url.loadFontFromAssets(context)
                } else {
                    super.shouldInterceptRequest(view, request)
                }
            }
        }

        webChromeClient = createWebChromeClient()

        if (initLoad) {
            loadInitialUrl()
        }
    }

    /**
     * Loads the initial URL in the WebView.
     */
    fun loadInitialUrl() {
        initialLoadStarted = true
        loadWebView(
            getInitialUrl(),
            networkManager,
            flagSystemManager,
            commonWebUtils,
            preferencesProvider,
            onUpdateUserAgent = { onUpdateUserAgent.invoke(settings?.userAgentString) }
        )
    }

    /**
     * Creates a [WebChromeClient] for the WebView.
     * @return The created [WebChromeClient].
     */
    private fun createWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                webViewEventListener?.onTitleReceived(view, title)
            }

            // Only a page of the app's own domain gets the location; any other origin is denied.
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                callback.invoke(origin, urlConfig.isOwnDomain(Uri.parse(origin).host), false)
            }
        }
    }
    /**
     * Enables WebView debugging if the application is debuggable.
     */
    private fun enableDebugging() {
        if (context.isAppDebuggable()) {
            setWebContentsDebuggingEnabled(true)
        }
    }

    /**
     * Sets the [WebViewEventListener] for the WebView.
     * @param listener The listener to set.
     */
    fun setOnWebViewEventListener(listener: WebViewEventListener?) {
        webViewEventListener = listener
    }
}
