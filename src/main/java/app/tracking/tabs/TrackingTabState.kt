/*
 * Keeps deep-link tracking state for one tab: a title, a tracking path, a tab position and an IDLE
 * or TRACKING state. trackTab runs the supplied callback when the current tab matches and the
 * state is IDLE. It then leaves the state TRACKING, so the callback does not run again until reset
 * clears every field. buildTrackingScript formats a script call from a given value and the stored
 * path.
 */
package app.tracking.tabs

import app.deeplink.DeepLinkTracker

class TrackingTabState : DeepLinkTracker {

    override fun getTitle() = title

    /**
     * The state becomes TRACKING before the callback runs, so any later call, even one made from
     * inside the callback, finds it non-IDLE and does nothing.
     */
    override fun trackTab(requestReduced: () -> Unit, currentTab: Int) {
        if (isTrackable(currentTab)) {
            setTrackingState(DeepLinkTracker.TrackingState.TRACKING)
            requestReduced.invoke()
        }
    }

    override fun isCurrentTab(currentTab: Int): Boolean {
        val tabPosition = getTabPosition()

        // Unlike isTrackable this ignores the tracking state, so with path "x" and position 2,
        // currentTab 2 stays true even while TRACKING.
        return tabPosition != null && getTrackingPath().isNullOrEmpty().not() && currentTab == getTabPosition()
    }

    override fun reset() {
        setTitle(null)
        setTrackingPath(null)
        setTabPosition(null)
        setTrackingState(DeepLinkTracker.TrackingState.IDLE)
    }

    override fun setTabPosition(tabPosition: Int?) {
        this.tabPosition = tabPosition
    }

    override fun getTrackingPath(): String? = trackingPath

    /**
     * Inserts reduced and the stored path as the two quoted arguments; a null path appears as the
     * text null.
     */
    override fun buildTrackingScript(reduced: String): String =
        "appTrackPTrafico('$reduced', '${getTrackingPath()}');"

    override fun setTrackingPath(trackingPath: String?) {
        this.trackingPath = trackingPath
    }

    fun getTrackingState(): DeepLinkTracker.TrackingState = this.trackingState

    fun getTabPosition(): Int? = tabPosition

    /**
     * A null position never equals an Int, so an unset tab is never trackable.
     */
    fun isTrackable(currentTab: Int) =
        !getTrackingPath().isNullOrEmpty() && getTabPosition() == currentTab && getTrackingState() == DeepLinkTracker.TrackingState.IDLE

    fun setTrackingState(trackingState: DeepLinkTracker.TrackingState) {
        this.trackingState = trackingState
    }

    override fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Starts IDLE, so a new instance can track once a path and position are set.
     */
    private var trackingState: DeepLinkTracker.TrackingState = DeepLinkTracker.TrackingState.IDLE
    private var title: String? = null
    private var trackingPath: String? = null
    private var tabPosition: Int? = null
}
