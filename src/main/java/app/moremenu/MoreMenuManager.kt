/*
 * Declares the operations a host uses to drive the more menu's panel and header, with item clicks
 * reported back through callbacks that the caller supplies.
 */
package app.moremenu

import app.moremenu.view.MoreMenuView
import app.screens.ToolbarWebScreen
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import net.wellavik.launcher.models.MoreMenu

/**
 * The more menu: a list in a sliding-up panel, with the user's header and badge.
 */
interface MoreMenuManager {
    fun setForceOpenMenu(forceOpenMenu: Boolean)
    fun bindPanelListener()
    /**
     * The screen is given as a function, so it is read when needed rather than once at binding,
     * and it may be null.
     */
    fun bindMenuClicks(
        currentWebScreen: () -> ToolbarWebScreen?,
        onHasToOpenLink: (link: String?, tracking: String?) -> Unit,
        onPusherItemClicked: (deepLink: String?, link: String?) -> Unit
    )
    fun getPanelState2(): SlidingUpPanelLayout.PanelState
    fun collapsePanel()
    fun togglePanel()
    fun updateBadgeCount(count: Int)
    fun forceCollapsePanel()
    fun showUserMenu(moreMenuUser: MoreMenu.User)
    fun isPanelExpanded(): Boolean
    fun getMoreMenuView(): MoreMenuView
    fun makeMoreMenu(onMoreMenuUser: (user: MoreMenu.User?) -> Unit, onHasToShowMenu: () -> Unit)
}
