/*
 * Drives a sliding-up "more" menu panel. It loads menu data in the background, installs URL rules
 * and the user header, and fills the expandable list. Taps on the list become JavaScript runs, app
 * launches or opened links. makeMoreMenu does the loading off the main thread and applies the
 * results on it, bindMenuClicks routes taps through handleMenuItemClick, and forceOpenMenu carries
 * a show request from setForceOpenMenu to the end of a load.
 */
package app.moremenu

import android.content.Context
import android.net.Uri
import android.view.View
import app.menu.adapter.MoreMenuAdapter
import app.moremenu.view.MoreMenuView
import app.screens.ToolbarWebScreen
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.network.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.MenuUseCase
import net.wellavik.launcher.helpers.AnimatedExpandableListView
import net.wellavik.launcher.models.MoreMenu
import app.context.ContextTracker
import urls.UrlRulesHolder
import urls.UrlRules
import resources.DimenRes

/**
 * hasNativeHomeScreenV2 decides whether the header view is attached to the list, what the use case
 * is asked for, and the list's top padding.
 */
class MoreMenuManagerImpl(
    private val context: Context,
    private val menuItems: AnimatedExpandableListView,
    private val slidingUpPanelLayout: SlidingUpPanelLayout,
    private val systemUtils: ContextTracker,
    private val urlsProvider: UrlRulesHolder,
    private val getMoreMenuUC: MenuUseCase,
    private val updateHomeTab: (MoreMenu.User?) -> Unit,
    private val onMoreMenuMessagesClicked: (String?) -> Unit,
    private val onMoreMenuProfileClicked: (String?) -> Unit,
    private val onProfileLoginClicked: () -> Unit,
    private val onGiveFeedbackClicked: () -> Unit,
    private val networkManager: NetworkManager,
    private val hasNativeHomeScreenV2: Boolean
) : MoreMenuManager {
    /**
     * One-shot request to show the menu after the next load finishes. makeMoreMenu clears it
     * before calling onHasToShowMenu, so a later load shows nothing unless setForceOpenMenu(true)
     * is called again.
     */
    private var forceOpenMenu: Boolean = false
    /**
     * Kotlin's lazy builds the view on first read and returns the same instance afterwards, so the
     * list header, showUserMenu and every load update one view.
     */
    private val moreMenuViewLazy = lazy { MoreMenuView(context, updateHomeTab, onMoreMenuMessagesClicked, onMoreMenuProfileClicked, onProfileLoginClicked) }

    override fun setForceOpenMenu(forceOpenMenu: Boolean) {
        this.forceOpenMenu = forceOpenMenu
    }

    /**
     * Touch turns off whenever the panel settles into a new state and back on as soon as a slide
     * is reported.
     */
    override fun bindPanelListener() {
        slidingUpPanelLayout.isTouchEnabled = true
        slidingUpPanelLayout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                slidingUpPanelLayout.isTouchEnabled = false
            }

            override fun onPanelSlide(view: View, slideOffset: Float) {
                slidingUpPanelLayout.isTouchEnabled = true
            }

        })
    }


    /**
     * When hasNativeHomeScreenV2 is false, this read of getMoreMenuView creates the view and adds
     * it as a non-selectable header. Both listeners return true, so every tap counts as handled.
     */
    override fun bindMenuClicks(currentWebScreen: () -> ToolbarWebScreen?, onHasToOpenLink: (link: String?, tracking: String?) -> Unit, onPusherItemClicked: (deepLink: String?, link: String?) -> Unit) {
        if (!hasNativeHomeScreenV2) {
            menuItems.addHeaderView(getMoreMenuView(), null, false)
        }
        menuItems.setOnGroupClickListener { _, _, groupPosition, _ ->
            // Groups without sub-items act as menu entries; the rest expand or collapse
            if (menuItems.expandableListAdapter is MoreMenuAdapter &&
                (menuItems.expandableListAdapter as MoreMenuAdapter).getRealChildrenCount(groupPosition) == 0
            ) {
                handleMenuItemClick((menuItems.expandableListAdapter as MoreMenuAdapter).getGroup(groupPosition), currentWebScreen, onHasToOpenLink, onPusherItemClicked)
            } else if (menuItems.isGroupExpanded(groupPosition)) {
                menuItems.collapseGroupAnimated(groupPosition)
            } else {
                menuItems.expandGroupAnimated(groupPosition)
            }
            true
        }
        menuItems.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            handleMenuItemClick((menuItems.expandableListAdapter as MoreMenuAdapter).getChild(groupPosition, childPosition), currentWebScreen, onHasToOpenLink, onPusherItemClicked)
            true
        }
    }

    /**
     * Tries the item type in a fixed order and does nothing for a null item, or for an unknown
     * type with no link. The javascript and pusher types collapse the panel even when offline, but
     * they only act when the network manager reports internet. The two guest-app types open the
     * installed app, or else the item's link, without touching the panel. Any other linked item is
     * matched only by its URI path: a link whose path is /users-login.php starts the login
     * callback and leaves the panel as it is, whatever its host or query.
     */
    private fun handleMenuItemClick(itemMenu: MoreMenu.Item?, currentWebScreen: () -> ToolbarWebScreen?, onHasToOpenLink: (link: String?, tracking: String?) -> Unit, onPusherItemClicked: (deepLink: String?, link: String?) -> Unit) {
        if (itemMenu?.type == "javascript") {
            slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            if (networkManager.isInternetAvailable()) {
                currentWebScreen.invoke()?.webView?.runJavascript(itemMenu.link)
            }
        } else if (itemMenu?.type == "pusher") {
            slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            if (networkManager.isInternetAvailable()) {
                onPusherItemClicked.invoke(itemMenu.avatar, itemMenu.link)
            }
        } else if (itemMenu?.type == "guest-app-wedshoots") {
            openAppOrFallback("net.wellavik.android.wedshoots") {
                onHasToOpenLink.invoke(itemMenu.link, itemMenu.tracking)
            }
        } else if (itemMenu?.type == "guest-app-wwforguests") {
            openAppOrFallback("com.weddingwire.guests") {
                onHasToOpenLink.invoke(itemMenu.link, itemMenu.tracking)
            }
        } else if (itemMenu?.type == "feedback") {
            onGiveFeedbackClicked()
        } else if (itemMenu?.link != null) {
            if (Uri.parse(itemMenu.link).path == "/users-login.php") {
                onProfileLoginClicked.invoke()
            } else {
                slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
                onHasToOpenLink.invoke(itemMenu.link, itemMenu.tracking)
            }
        }
    }

    override fun getPanelState2(): SlidingUpPanelLayout.PanelState {
        return slidingUpPanelLayout.panelState
    }

    override fun collapsePanel() {
        if (slidingUpPanelLayout.panelState != SlidingUpPanelLayout.PanelState.COLLAPSED) slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    /**
     * A panel in any state other than COLLAPSED, for example EXPANDED or ANCHORED, is collapsed.
     * Only a COLLAPSED panel is expanded.
     */
    override fun togglePanel() {
        if (slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) expandPanel()
        else collapsePanel()
    }

    fun expandPanel() {
        if (slidingUpPanelLayout.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /**
     * Reads the peek height dimension in pixels. If that lookup throws, it falls back to 56 passed
     * through toPx.
     */
    private fun computePeekHeight(): Int {
        return try {
            context.resources.getDimension(DimenRes.peekHeight).toInt()
        } catch (e: Exception) {
            56.toPx()
        }
    }

    private fun openAppOrFallback(appPackage: String, onHasToOpenLink: () -> Unit) {
        if (systemUtils.isAppInstalled(appPackage)) {
            systemUtils.openApp(appPackage)
        } else onHasToOpenLink.invoke()
    }

    /**
     * Only a positive count reaches the adapter. A count of zero or below, or a list without a
     * MoreMenuAdapter, updates nothing.
     */
    override fun updateBadgeCount(count: Int) {
        (menuItems.takeIf { count > 0 }?.expandableListAdapter as? MoreMenuAdapter)?.updateMessagesBadge(count)
    }

    /**
     * Unlike collapsePanel, this writes COLLAPSED even when the panel is already collapsed.
     */
    override fun forceCollapsePanel() {
        slidingUpPanelLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    override fun showUserMenu(moreMenuUser: MoreMenu.User) {
        getMoreMenuView().userMenu = moreMenuUser
        getMoreMenuView().bindData()
    }

    override fun isPanelExpanded(): Boolean {
        return slidingUpPanelLayout.panelState == SlidingUpPanelLayout.PanelState.EXPANDED
    }

    override fun getMoreMenuView(): MoreMenuView {
        return moreMenuViewLazy.value
    }

    /**
     * The catch takes any Throwable, whether raised by the use case or by the main-thread block.
     */
    override fun makeMoreMenu(onMoreMenuUser: (user: MoreMenu.User?) -> Unit, onHasToShowMenu: () -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // run exposes the result's hideBarsUrls, stackBottomUrls, user and menu by name
                // inside the block.
                getMoreMenuUC.invoke(hasNativeHomeScreenV2, MoreMenu::class).run {
                    withContext(Dispatchers.Main) {
                        // Rules without a url are dropped, and missing modes become empty strings.
                        // A null list becomes an empty one, so both setters always receive a list.
                        urlsProvider.setHideBarsUrls(hideBarsUrls?.mapNotNull { urlRuleApi ->
                            UrlRules.UrlRule(url = urlRuleApi.url ?: return@mapNotNull null, visibilityMode = urlRuleApi.visibilityMode ?: "", lockMode = urlRuleApi.lockMode ?: "")
                        } ?: listOf())
                        urlsProvider.setStackBottomUrls(stackBottomUrls?.mapNotNull { stackBottomUrlApi ->
                            UrlRules.StackBottomUrl(url = stackBottomUrlApi.url ?: return@mapNotNull null)
                        } ?: listOf())

                        // The owner receives the user, which may be null, before the header view
                        // is rebound.
                        onMoreMenuUser(user)
                        getMoreMenuView().userMenu = user
                        getMoreMenuView().bindData()

                        // Each load replaces the adapter with a new one built over a copy of the
                        // menu list. A null menu gives an empty list.
                        menuItems.setAdapter(MoreMenuAdapter(context, menu?.toMutableList() ?: mutableListOf()))
                        // The bottom padding equals the tab bar's height (the peek height dimen): the bar lies over the
                        // open panel's foot. The 12 dp top padding
                        // applies only with the native home screen.
                        menuItems.setPadding(0, if (hasNativeHomeScreenV2) 12.toPx() else 0, 0, computePeekHeight())
                        if (forceOpenMenu) {
                            forceOpenMenu = false
                            onHasToShowMenu()
                        }
                    }
                }
            } catch (e: Throwable) {
                // Loading the menu failed: reset the URL rules
                urlsProvider.clearUrls()
                urlsProvider.notifyUrlsChanged()
            }
        }
    }
}
