/*
 * Reports whether the fragment's WebView can go back, treating a missing WebView as false.
 */
package app.webview

internal class CanGoBackProvider(
    private val fragment: WebViewFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.webView?.canGoBack() == true
    }
}
