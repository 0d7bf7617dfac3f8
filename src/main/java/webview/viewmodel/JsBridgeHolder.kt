package webview.viewmodel

import android.net.Uri
import android.webkit.WebView
import app.callbacks2.BaseView
import app.web.toolbar.WebToolbarMenu
import app.webview.WebViewAction
import kotlinx.coroutines.flow.MutableSharedFlow
import net.wellavik.planner.ui.views.webview.NestedScrollWebView

/**
 * Represents the holder of a WebView's state and of the actions on it.
 *
 * Includes capabilities for JavaScript interface management and user agent handling.
 */
interface JsBridgeHolder : BaseView {

    /** Commands for the web view and its screen, collected by the fragment. */
    val commands: MutableSharedFlow<WebViewAction>

    /**
     * The view defaults to null, so callers may omit it. The interface leaves the meaning of null
     * to the implementation.
     */
    fun isCurrentWebView(webview: NestedScrollWebView? = null): Boolean

    /**
     * This takes null although the user agent is read as a non-null String, so an implementation
     * must decide what a null leaves in place.
     */
    fun setUserAgent(newUserAgent: String?)
    fun getLastUrl(): String?
    fun setCurrentUrl(currentUrl: String?)
    fun syncCookies()

    fun onPageStarted(urlString: String)
    fun onPageFinished(urlString: String)
    fun onReceivedError(errorCode: Int, description: String, failingUrl: String)
    fun reportError(url: String, trackingInfo: String)
    fun shouldOverrideUrl(webView: WebView, urlString: String): Boolean
    fun isInnerNavigation(currentUrl: String?, urlString: String): Boolean
    fun canHandleUrl(url: String?): Boolean

    fun loadUrl(url: String?)
    fun loadInitialUrl()
    fun reloadHomeUrl()
    fun reloadCurrentUrl()
    fun reloadIfNeeded()
    fun onRefreshClicked()
    fun runJavascript(param: String?)
    fun onReducedJsResult(reduced: String?)
    fun onNavBarActionReceived(data: String)

    fun canGoBack(): Boolean
    fun goBack(): Boolean
    fun goToPreviousFragment(tab: Int)
    fun wasBackNavigated(): Boolean
    fun setBackEnabled(enabled: Boolean)
    fun isNativeBackEnabled(): Boolean

    fun getHomeUrl(): String
    fun getHomeHost(): String
    fun isSameHostAndPath(): Boolean
    fun getCurrentTabIndex(): Int
    fun getPosition(): Int
    fun getJavascriptInterfaceManager(): WebToolbarMenu
    fun updateMenuVisibility()
    fun clearPending()

    fun isPanelVisible(): Boolean
    fun setReloadNeeded(enabled: Boolean)
    fun markReloadNeeded()
    fun isReloadNeeded(): Boolean
    fun hasUrlMatchFlag(): Boolean
    fun hasErrorFlag(): Boolean
    fun loadState(): Int
    fun showSpinner()
    fun onViewReset()
    fun dismissView()

    fun setStackPosition(position: Float)
    /**
     * Applies the given visibility and lock state.
     */
    fun lockUi(visibility: String, lock: String)
    fun setNavigationLocked(enable: Boolean)

    /**
     * This returns a non-null Uri, so implementations must produce a value even for a short URL
     * they cannot expand.
     */
    fun resolveShortUrl(shortUrl: String): Uri
}
