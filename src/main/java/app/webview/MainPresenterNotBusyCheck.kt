/*
 * True unless the header menu is known to be open; a missing main screen or header also counts as
 * true.
 */
package app.webview

internal class MainPresenterNotBusyCheck(
    private val fragment: WebViewFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.mainScreen?.headerView?.isMenuOpen != true
    }
}
