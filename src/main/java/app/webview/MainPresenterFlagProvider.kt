/*
 * Returns the header navigation model's logged-in preference, or null if the main screen, header
 * or model is absent.
 */
package app.webview

internal class MainPresenterFlagProvider(
    private val fragment: WebViewFragment
) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return fragment.mainScreen?.headerView?.navigationModel?.isLoggedInPreferences()
    }
}
