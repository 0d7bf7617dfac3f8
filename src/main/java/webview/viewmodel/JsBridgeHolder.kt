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

    fun setSwipeEnabled(enable: Boolean)

    fun isNavigationAllowed(): Boolean

    fun isOnline(): Boolean

    /**
     * The view defaults to null, so callers may omit it. The interface leaves the meaning of null
     * to the implementation.
     */
    fun isCurrentWebView(webview: NestedScrollWebView? = null): Boolean

    fun isPageLoading(): Boolean

    fun isTabSelected(): Boolean

    fun getHomeUrlValue(): String
    fun getUserAgent(): String
    /**
     * This takes null although getUserAgent returns a non-null String, so an implementation must
     * decide what a null leaves in place.
     */
    fun setUserAgent(newUserAgent: String?)
    fun getCurrentUrl(): String?

    fun openUrl(url: String?)

    fun openExternalUrl(urlString: String)

    fun clearCache()

    fun refresh()

    fun onResume()
    fun onStart()
    fun onPause()
    fun isCurrentUrl(url: String?): Boolean

    fun webViewActions(): MutableSharedFlow<WebViewAction>

    fun stopLoading()

    fun setBackEnabled(enabled: Boolean)

    fun canNavigateForward(): Boolean

    fun canGoBack(): Boolean

    fun goBack(): Boolean

    fun shouldNavigateTo(currentUrl: String?, urlString: String): Boolean

    fun handleParam(param: String?)

    fun goToPreviousFragment(tab: Int)

    fun getCurrentTabIndex(): Int

    fun loadUrl(urlString: String)

    fun reloadPage()

    fun getJavascriptInterfaceManager(): WebToolbarMenu

    fun evaluateJavascript(data: String)

    fun getTabCount(): Int

    fun trackUrlNavigation(url: String, trackingInfo: String)

    fun getPosition(): Int

    fun shouldOverrideUrlLoading(webView: WebView, urlString: String): Boolean

    fun isMorePanelOpen(): Boolean

    fun dismissMorePanel()
    fun showMorePanel()
    fun hideMorePanel()

    fun scrollToTop()
    fun setScrollPosition(position: Float)
    /**
     * Applies the given visibility and lock state.
     */
    fun applyVisibilityLock(visibility: String, lock: String)

    /**
     * This returns a non-null Uri, so implementations must produce a value even for a short URL
     * they cannot expand.
     */
    fun resolveShortUrl(shortUrl: String): Uri

    fun handleUrlChange(newUrl: String?)

    fun reduceUrl(reduced: String?)

    fun onReceivedError(errorCode: Int, description: String, failingUrl: String)
}
