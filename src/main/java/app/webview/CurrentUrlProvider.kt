/*
 * Returns the current URL of the fragment's WebView, or null when no WebView exists.
 */
package app.webview

internal class CurrentUrlProvider(
    private val fragment: WebViewFragment
) : () -> String? {
    override fun invoke(): String? {
        return fragment.webView?.url
    }
}
