/*
 * Checks whether a given WebView, or the fragment's own one when null is passed, is the WebView
 * held in the header's app-bar state.
 */
package app.webview

import net.wellavik.planner.ui.views.webview.NestedScrollWebView

internal class IsActiveWebViewCheck(
    private val fragment: WebViewFragment
) : (NestedScrollWebView?) -> Boolean {
    override fun invoke(view: NestedScrollWebView?): Boolean {
        val contextView = view ?: fragment.webView
        // A missing main screen, header or app-bar state gives false.
        val state = fragment.mainScreen?.headerView?.appBarState ?: return false
        return state.webView == contextView
    }
}
