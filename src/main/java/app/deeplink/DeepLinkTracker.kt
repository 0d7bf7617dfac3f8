package app.deeplink

/**
 * The tracking of a screen opened from a deep link: the tab and path it points at, tracked once.
 */
interface DeepLinkTracker {
    enum class TrackingState { IDLE, TRACKING }

    fun getTitle(): String?
    fun setTitle(title: String?)
    fun trackTab(requestReduced: () -> Unit, currentTab: Int)
    fun isCurrentTab(currentTab: Int): Boolean
    fun reset()
    fun setTabPosition(tabPosition: Int?)
    fun getTrackingPath(): String?
    fun setTrackingPath(trackingPath: String?)
    fun buildTrackingScript(reduced: String): String
}
