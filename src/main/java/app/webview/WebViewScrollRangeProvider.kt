/*
 * Returns the WebView's scroll range, or 0 when the fragment has no WebView.
 */
package app.webview

internal class WebViewScrollRangeProvider(
    private val fragment: WebViewFragment
) : () -> Int {
    override fun invoke(): Int {
        return fragment.webView?.scrollRange ?: 0
    }
}
