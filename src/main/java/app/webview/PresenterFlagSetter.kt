/*
 * Shows or hides the header's back button; skipped when the main screen or header is missing.
 */
package app.webview

internal class PresenterFlagSetter(
    private val fragment: WebViewFragment
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        fragment.mainScreen?.headerView?.setBackButtonVisible(value)
    }
}
