/*
 * Sets nested scrolling on the fragment's WebView; does nothing while no WebView exists.
 */
package app.webview

internal class NestedScrollToggle(
    private val fragment: WebViewFragment
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.webView?.isNestedScrollingEnabled = value
    }
}
