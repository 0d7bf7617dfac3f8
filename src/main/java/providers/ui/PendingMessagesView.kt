/*
 * Contract for a screen with a pending-messages banner plus the usual loading, content, error,
 * retry and offline states.
 */
package providers.ui

interface PendingMessagesView {

    fun hidePendingBanner()
    /**
     * The title and URL are nullable and arrive with a flag saying whether pending messages exist.
     */
    fun showPendingMessages(hasPendingMessages: Boolean, pendingMessagesTitle: String?, pendingMessagesUrl: String?)
    fun showNoInternet(noInternet: Boolean, trackingInfo: String)
    fun showContent()
    fun showLoading()
    fun showError()
    fun hideError()
    fun showRetry()
    fun refresh()
}
