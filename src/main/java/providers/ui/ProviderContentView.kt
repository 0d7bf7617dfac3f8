/*
 * Contract for a content screen with only link opening, content, error, retry and offline display.
 */
package providers.ui

interface ProviderContentView {

    // Navigation
    fun openUrl(url: String?)

    fun showNoInternet(noInternet: Boolean, trackingInfo: String)

    fun showContent()

    fun showError()
    fun hideError()
    fun showRetry()
    fun refresh()
}
