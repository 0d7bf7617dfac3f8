/*
 * Supplies a copy of the fragment's WebView history, or null while the fragment has no WebView.
 */
package app.webview

import android.webkit.WebBackForwardList

internal class BackForwardListProvider(
    private val fragment: WebViewFragment
) : () -> WebBackForwardList? {
    override fun invoke(): WebBackForwardList? {
        return fragment.webView?.copyBackForwardList()
    }
}
