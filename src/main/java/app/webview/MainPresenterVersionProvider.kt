/*
 * Returns the header's tab count, or null when the main screen or header is absent.
 */
package app.webview

internal class MainPresenterVersionProvider(
    private val fragment: WebViewFragment
) : () -> Int? {
    override fun invoke(): Int? {
        return fragment.mainScreen?.headerView?.tabCount
    }
}
