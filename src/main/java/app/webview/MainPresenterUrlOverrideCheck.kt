/*
 * Passes the current and target URLs to the header's override decision; yields null instead of a
 * decision when the main screen or header is missing.
 */
package app.webview

import java.net.URL

internal class MainPresenterUrlOverrideCheck(
    private val fragment: WebViewFragment
) : (URL?, URL) -> Boolean? {
    override fun invoke(current: URL?, target: URL): Boolean? {
        return fragment.mainScreen?.headerView?.shouldOverrideUrl(current, target)
    }
}
