/*
 * True only when the web presenter's current screen is this very fragment; a missing presenter
 * gives false.
 */
package app.webview

internal class IsCurrentScreenCheck(
    private val fragment: WebViewFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.webPresenter?.currentScreen == fragment
    }
}
