/*
 * Holds the routing rules that decide how a URL opened inside the app maps to a native screen or
 * tab. Implementers supply the context, the deep navigation controller, the feature flags, the
 * current tab index and the providers-tab check. Most other members are default methods built on
 * those. The URL helpers test a URL's path, query or fragment against paths read from string
 * resources, and the flag helpers gate which native features may take a link. The tab helpers on
 * `MainScreen` move the header, the tab layout and the controller together. The navigator helpers
 * forward to a `ConversationActions` instance when one is passed.
 */
package deeplink

import android.content.Context
import android.net.Uri
import app.flags4.FeatureFlags
import app.navigation.tabs.BasicNavigationTab
import app.navigation.tabs.IndexedNavigationTab
import app.navigation.tabs.NavigationTab
import com.bravatec.android.lib.base.extensions.match
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import solnovo.PlannerDeepNavigationController
import net.wellavik.launcher.presentation.screens.main.MainScreen
import net.wellavik.launcher.utils.AuthUrlChecker
import providers.ui.ProvidersNavigator as ConversationActions
import java.net.URL
import resources.AppStrings

interface MainNavigator {

    val context: Context
    val navigationController: PlannerDeepNavigationController
    val flagSystemManager: FeatureFlags

    /** Links of the site open native screens; otherwise every link loads in the web view. */
    fun isDeepLinkEnabled(): Boolean = flagSystemManager.isInnerNavigationEnabled()

    /** A native screen can be opened: deep links are on and the current tab has its root screen. */
    fun canNavigate(): Boolean =
        isDeepLinkEnabled() && navigationController.getRootScreenOfTab(navigationController.currentIndex) != null

    fun isCurrentTab(tabIndex: Int): Boolean = tabIndex == getCurrentTabIndex()
    fun isProvidersTab(tabIndex: Int): Boolean
    private fun isDefaultTab(tabIndex: Int): Boolean = tabIndex == getDefaultTabIndex()
    private fun getDefaultTabIndex() = 0
    fun getProvidersTabIndex() = 1
    /**
     * A null URL yields false, since a null path never equals the literal.
     */
    fun isContactUrl(url: URL?) = url?.path == "/emp-ContactarRun.php"

    fun URL.isEmpFormUrl() = path == "/emp-Form.php"
    /**
     * Each path helper reads its pattern from string resources on every call, so the context must
     * be valid when it runs.
     */
    fun URL.isVendorsUrl() = path.match(context.getString(AppStrings.vendorsPath))
    fun hasNativeVendors() = flagSystemManager.isVendorsEnabled
    fun hasCommunity() = flagSystemManager.isCommunityEnabled
    fun hasGuests() = flagSystemManager.isGuestListEnabled
    fun hasTools() = flagSystemManager.isPlanningTabEnabled
    fun hasSearch() = flagSystemManager.isSearchEnabled()
    fun hasInbox() = flagSystemManager.isNativeInboxEnabled()
    /**
     * Counts only when the URL has no query at all; any query string makes it a filtered search
     * rather than the plain search page.
     */
    fun URL.isPlainSearchUrl() =
        path.match(context.getString(AppStrings.searchPath)) && query == null

    fun URL.isVendorDetailUrl() = path.match(context.getString(AppStrings.vendorDetailPath))
    /**
     * Checks the part after '#'; a URL without a fragment gives false.
     */
    fun URL.hasRefFragment() =
        ref?.startsWith(context.getString(AppStrings.refFragmentPrefix)) ?: false

    fun URL.isSeatingUrl() =
        path.match(context.getString(AppStrings.seatingPath))

    /**
     * `or` is the non-short-circuit boolean operator, so both the inbox and conversation paths are
     * matched every time.
     */
    fun URL.isInboxUrl() =
        path.match(context.getString(AppStrings.inboxPath)) or path.match(
            context.getString(AppStrings.conversationPath)
        )

    fun URL.isChecklistUrl() =
        path.match(context.getString(AppStrings.checklistPath))

    fun URL.isWebsiteUrl() =
        path.match(context.getString(AppStrings.websitePath))

    fun URL.isBudgetUrl() =
        path.match(context.getString(AppStrings.budgetPath))

    /**
     * Unlike the other helpers this needs exact equality with the home path, while the tools check
     * below accepts the tools path anywhere inside the path.
     */
    fun URL.isExactHomePath() =
        path.equals(context.getString(AppStrings.homePath))
    fun URL.containsToolsPath() =
        path.contains(context.getString(AppStrings.toolsPath))
    fun URL.isCommunityUrl() =
        path.match(context.getString(AppStrings.communityPath)) or path.match(
            context.getString(AppStrings.forumPath)
        )
    /**
     * A plain substring test on the raw query, so any parameter name or value containing
     * "destCountry" matches; no query gives false.
     */
    fun URL.isDestCountryUrl() =
        query?.contains("destCountry") ?: false

    /**
     * Searches the whole URL string, host and query included, so "logout" anywhere counts; null
     * gives false.
     */
    fun isLogoutUrl(url: URL?) = url?.toString()?.contains("logout") ?: false
    /**
     * Returns the position of the first `BasicNavigationTab` in the list, or null when there is
     * none, replacing the -1 sentinel of `indexOfFirst`.
     */
    fun List<NavigationTab>.findFirstSpecialTabIndex(): Int? {
        val index =
            indexOfFirst { it is BasicNavigationTab }
        return if (index == -1) null else index
    }

    fun getCurrentTabIndex(): Int

    fun getCurrentScreen(): DeepScreen = navigationController.currentScreen
    fun goToRootTab() {
        return navigationController.goToRootFragment()
    }

    /**
     * Only `IndexedNavigationTab` entries are checked, in list order. The `java.net.URL` is
     * converted to an Android `Uri` through its string form, and the position of the first tab
     * whose home matches is returned, or null.
     */
    fun URL.mainTabMatchesHome(mainTabList: List<NavigationTab>): Int? {
        return mainTabList.filterIsInstance<IndexedNavigationTab>().find {
            it.matchesHome(Uri.parse(this.toString()))
        }?.getPosition()
    }

    /**
     * Like the helpers below, this does nothing unless the navigator is a `ConversationActions`,
     * so callers can pass a nullable or untyped navigator without checking it first.
     */
    fun setFragmentPosition(navigator: Any?, tabPosition: Int) {
        if (navigator is ConversationActions) {
            navigator.getTaskFragment(tabPosition)
        }
    }

    fun setFragmentState(navigator: Any?, tabPosition: Int, value: Boolean) {
        if (navigator is ConversationActions) {
            navigator.selectTab(tabPosition, value)
        }
    }

    fun setFragmentTab(navigator: Any?, indexTab: Int ) {
        if(navigator is ConversationActions){
            navigator.openConversation(indexTab)
        }
    }

    fun setFragmentTabFlag(navigator: Any?, tabPosition: Int, value: Boolean) {
        if (navigator is ConversationActions) {
            navigator.openTab(tabPosition, value)
        }
    }

    fun navigateBackFragment(navigator: Any?) {
        if (navigator is ConversationActions) {
            navigator.navigateBack()
        }
    }

    fun dismissFragment(navigator: Any?) {
        if (navigator is ConversationActions) {
            navigator.messagesFragment
        }
    }

    fun reloadFragment(navigator: Any?) {
        if (navigator is ConversationActions) {
            navigator.favouritesFragment
        }
    }

    fun updateFragment(navigator: Any?) {
        if (navigator is ConversationActions) {
            navigator.inboxFragment
        }
    }

    fun refreshFragment(navigator: Any?) {
        if (navigator is ConversationActions) {
            navigator.openFavourites()
        }
    }

    fun setFragmentSelection(navigator: Any?, indexSecContextTab: Int?) {
        if (navigator is ConversationActions) {
            navigator.showInboxHome(indexSecContextTab)
        }
    }

    /**
     * The default tab index is read from the controller when the call is made, and the category
     * screen is opened with no title, group or sector, so only the deep-link string identifies
     * what to show.
     */
    fun showVendorsByCategoryFragment(
        navigator: Any?,
        url: URL,
        tabIndex: Int = navigationController.currentIndex
    ) {
        if (navigator is ConversationActions) {
            navigator.getGroupScreen(
                title = null,
                groupId = null,
                sectorId = null,
                deepLink = url.toString(),
                tabIndex = tabIndex
            )
        }
    }

    /**
     * Forwards the flags unchanged and passes the URL as a string.
     */
    fun createWebViewFragmentInNativePart(
        navigator: Any?,
        url: URL,
        tab: Int,
        isLastScreenNative: Boolean = true,
        calledFromPlanningTools: Boolean = false,
        doSilently: Boolean = false
    ) {
        if (navigator is ConversationActions) {
            navigator.createWebViewFragmentInNativePart(
                url = url.toString(),
                tab = tab,
                isLastScreenNative = isLastScreenNative,
                calledFromPlanningTools = calledFromPlanningTools,
                doSilently = doSilently
            )
        }
    }

    /**
     * Does nothing when the tab is unchanged. Otherwise the header and tab layout are updated
     * before the controller changes tab, so the visible selection and the shown screen stay in
     * step.
     */
    fun MainScreen.switchTab(currentTab: Int, newTab: Int) {
        if (currentTab != newTab) {
            headerView.setCurrentTabIndex(newTab)
            tabLayout.selectTab(tabLayout.getTabAt(newTab))
            navigationController.changeTab(newTab, true)
        }
    }

    /**
     * Skipped while on the providers tab; otherwise the layout and controller are both reset to
     * the implementer's current tab index.
     */
    fun MainScreen.selectTabIfChanged(currentTab: Int) {
        if (!isProvidersTab(currentTab)) {
            tabLayout.selectTab(tabLayout.getTabAt(getCurrentTabIndex()))
            navigationController.changeTab(getCurrentTabIndex())
        }
    }

    /**
     * Returns to tab 0 only when not already there. Inside this branch the second argument to
     * `changeTab` always evaluates to true.
     */
    fun MainScreen.selectTab(currentTab: Int) {
        if (!isDefaultTab(currentTab)) {
            tabLayout.selectTab(tabLayout.getTabAt(getDefaultTabIndex()))
            navigationController.changeTab(getDefaultTabIndex(), !isDefaultTab(currentTab))
        }
    }

    companion object {

        // A missing or empty query on the folders path counts as a match
        fun URL.matchesFolderUrl(context: Context) =
            if (path.match(context.getString(AppStrings.foldersPath))) {
                // On the folders path, a missing or empty query is treated as a match; with a
                // non-empty query it needs "folder=". For example, "?folder=3" passes and "?x=1"
                // fails.
                query?.takeIf { it.isNotEmpty() }?.contains("folder=") ?: true
            } else {
                // On the single-folder path a "folder=" query parameter is required; no query
                // gives false.
                path.match(context.getString(AppStrings.folderPath))
                        && (query?.contains("folder=") ?: false)
            }

        /**
         * Matches either by the auth path or by the checker applied to the full URL string; both
         * are evaluated because `or` does not short-circuit.
         */
        fun URL.matchesAuthUrl(context: Context, ureqUtils: AuthUrlChecker) =
            path.match(context.getString(AppStrings.authPath)) or ureqUtils.isAuthRequestUrl(
                toString()
            )
    }

}
