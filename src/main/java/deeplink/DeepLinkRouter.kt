/*
 * Decides, for a URL that is about to load, whether the app handles it with a native screen, a tab
 * switch or a new web view fragment, and returns true when it did. handleUrl is the entry point.
 * It first accepts only hosts in the supported domain. It then finds the planning tools tab and
 * any tab whose home matches the URL, and hands the URL to the first handle* method whose
 * condition matches. Every handler works through the shared navigationController. The guestlist,
 * checklist, vendors manager and website handlers first move to the planning tools tab if the user
 * is elsewhere, and the budget handler does so only as part of its one processed case; only then
 * do they choose between native and web screens. Feature flags and login state decide which
 * branches are reachable, and a false result leaves the URL unprocessed for the caller.
 */
package deeplink

import android.content.Context
import android.net.Uri
import com.bravatec.android.lib.navigation.interfaces.WebScreen
import app.cookies.CookieStore
import solnovo.PlannerDeepNavigationController
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import fragments.ProvidersHubFragment
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import com.bravatec.android.lib.base.extensions.match
import logging.Logger
import net.wellavik.launcher.presentation.screens.main.MainScreen
import net.wellavik.launcher.utils.AuthUrlChecker
import resources.AppStrings
import app.navigation.tabs.FragmentNavigationTab
import app.navigation.tabs.PrimaryNavigationTab
import app.navigation.tabs.NavigationTab
import app.user.state.UserStateManager
import app.vendor.favorites.VendorsFragment
import app.webview.WebViewFragment

/**
 * Collaborators are fixed at construction. The feature flags, context and navigation controller
 * are exposed as overrides to the two interfaces.
 */
class DeepLinkRouter(
    appContext: Context,
    plannerDeepNavigationController: PlannerDeepNavigationController,
    override val flagSystemManager: FeatureFlags,
    private val ureqUtils: AuthUrlChecker,
    private val userStateManager: UserStateManager,
    private val endpointsConfig: UrlConfig,
    private val cookiesManager: CookieStore
) : DeepLinkHandler, MainNavigator {

    override val context: Context = appContext

    /**
     * Tag for the routing decisions logged by handleUrl and its handlers; navigateToTab logs under
     * a separate tag.
     */
    private val logTag = "InnerNavigation"

    /**
     * Anything that is not a WebScreen counts as native, including a null current screen, because
     * a null value fails the is-check.
     */
    val isCurrentScreenNative: Boolean
        get() = !isCurrentScreenWeb

    val isCurrentScreenWeb: Boolean
        get() = navigationController.currentScreen is WebScreen

    /**
     * Member extension, usable only inside this class; it compares a tab position with the
     * planning tools tab position.
     */
    fun Int.isPlanningToolsTab(planningToolsTabPosition: Int): Boolean = this == planningToolsTabPosition

    fun moveToPlanningToolsTab(mainView: MainScreen, currentTabPosition: Int, newTabPosition: Int) {
        // Clears the target tab's stacked fragments, root included, before switching to it, so the
        // handlers that follow push onto an emptied tab.
        navigationController.removeAllDeepFragments(newTabPosition, removeRootScreen = true)
        mainView.switchTab(currentTabPosition, newTabPosition)
    }

    private fun showNewUserVerificationMail(
        mainView: MainScreen,
        nextURL: URL,
        isUserLogged: Boolean
    ) {
        // Any exception from parsing the URL or clearing the session is swallowed, and the result
        // is discarded.
        runCatching {
            // Only an exact utm_campaign value matches; a missing parameter gives null and so no
            // match.
            val isNewUserVerificationMail = Uri.parse(nextURL.toString())
                .getQueryParameter("utm_campaign") == "new_user_verification_mail"

            // The session is cleared only for a user who was already logged in when the
            // verification mail link arrives.
            if (isUserLogged && isNewUserVerificationMail) {
                mainView.clearSession()
            }
        }
    }

    /**
     * Returns false in one case only: there is no planning tools tab and hasGuests() is false.
     * Every other path handles the URL natively or in a web view.
     */
    fun handleGuestlistUrl(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        nextURL: URL,
        planningToolsTabIndex: Int?
    ): Boolean {
        var processed = true
        if (planningToolsTabIndex != null) {
            if (!tabPosition.isPlanningToolsTab(planningToolsTabIndex)) {
                Logger.getLogger(logTag)
                    .log("Guestlist matched & User logged - Have Planning Tools & current tab isn't Planning Tools --> Move to Planning Tools tab and --->")
                moveToPlanningToolsTab(mainView, tabPosition, planningToolsTabIndex)
            }

            // Evaluated after any tab switch above, so the native or web choice is applied on the
            // planning tools tab.
            if (hasGuests()) {
                Logger.getLogger(logTag)
                    .log("Guestlist matched & User logged - Have Planning Tools. Guestlist native")
                updateFragment(navigator)
            } else {
                Logger.getLogger(logTag)
                    .log("Guestlist matched & User logged - Have Planning Tools. Guestlist web")
                createWebViewFragmentInNativePart(
                    navigator,
                    nextURL,
                    planningToolsTabIndex,
                    isLastScreenNative = true,
                    calledFromPlanningTools = true
                )
            }
        } else {
            if (hasGuests()) {
                Logger.getLogger(logTag)
                    .log("Guestlist matched & User logged - Don't have Planning Tools. Guestlist native")
                updateFragment(navigator)
            } else {
                Logger.getLogger(logTag)
                    .log("Guestlist matched & User logged - Don't have Planning Tools. Guestlist web")
                processed = false
            }
        }
        return processed
    }

    /**
     * Always reports the URL as processed once the fragment has been dismissed.
     */
    fun handleGuestlistPath(navigator: Any?): Boolean {
        val processed = true
        dismissFragment(navigator)
        return processed
    }

    /**
     * Always returns true. It reloads in place only when the current URL is already a vendors URL
     * and the tab has a root screen; otherwise it opens the category-filtered vendors screen for
     * the next URL.
     */
    fun handleVendorsListUrl(
        tabPosition: Int,
        navigator: Any?,
        currentURL: URL?,
        nextURL: URL
    ): Boolean {
        val processed = true
        if (currentURL != null && currentURL.isVendorsUrl() && navigationController.getRootScreenOfTab(
                tabPosition
            ) != null
        ) {
            Logger.getLogger(logTag)
                .log("Vendors list matched & doesn't have dest country - 1")
            // The safe cast gives null when the tab's top screen is not a VendorsFragment, so
            // nothing reloads, yet the URL still counts as processed.
            val vendorsScreen = navigationController.getCurrentScreenOfTab(tabPosition) as? VendorsFragment
            vendorsScreen?.reloadVendors()
        } else {
            Logger.getLogger(logTag)
                .log("Vendors list matched & doesn't have dest country - 2")
            showVendorsByCategoryFragment(navigator, nextURL, tabPosition)
        }
        return processed
    }

    /**
     * Returns true only when a planning tools tab exists and the current screen is native after
     * the possible tab switch. In the two web or no-tab cases it only logs.
     */
    fun handleVendorsManagerUrl(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        nextURL: URL,
        planningToolsTabIndex: Int?
    ): Boolean {
        var processed = false
        if (planningToolsTabIndex != null) {
            if (!tabPosition.isPlanningToolsTab(planningToolsTabIndex)) {
                Logger.getLogger(logTag)
                    .log("Vendors Manager matched & User logged - Have Planning Tools & current tab isn't Planning Tools --> Move to Planning Tools tab and --->")
                moveToPlanningToolsTab(mainView, tabPosition, planningToolsTabIndex)
            }

            if (isCurrentScreenNative) {
                Logger.getLogger(logTag)
                    .log("Vendors Manager matched & User logged - Have Planning Tools. Current screen is native. Vendors Manager web")
                // Targets the controller's current index instead of planningToolsTabIndex. The
                // flag therefore holds only when the switch actually landed on the planning tools
                // tab.
                createWebViewFragmentInNativePart(
                    navigator,
                    nextURL,
                    navigationController.currentIndex,
                    isLastScreenNative = true,
                    calledFromPlanningTools = navigationController.currentIndex == planningToolsTabIndex
                )
                processed = true
            } else {
                Logger.getLogger(logTag)
                    .log("Vendors Manager matched & User logged - Have Planning Tools. Current screen is web. Vendors Manager web")
            }
        } else {
            Logger.getLogger(logTag)
                .log("Vendors Manager matched & User logged - Don't have Planning Tools. Vendors Manager web")
        }
        return processed
    }

    /**
     * Returns true only when the user was on another tab. It then switches to planning tools and
     * opens the budget page there; if planning tools is already current, or missing, the URL is
     * left unprocessed.
     */
    fun handleBudgetUrl(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        nextURL: URL,
        planningToolsTabIndex: Int?
    ): Boolean {
        var processed = false
        if (planningToolsTabIndex != null) {
            if (!tabPosition.isPlanningToolsTab(planningToolsTabIndex)) {
                Logger.getLogger(logTag)
                    .log("Budget matched & User logged - Have Planning Tools & current tab isn't Planning Tools --> Move to Planning Tools tab and --->")
                moveToPlanningToolsTab(mainView, tabPosition, planningToolsTabIndex)
                Logger.getLogger(logTag)
                    .log("Budget matched & User logged - Have Planning Tools. Budget web in createWebViewFragmentInNativePart")
                createWebViewFragmentInNativePart(
                    navigator,
                    nextURL,
                    planningToolsTabIndex,
                    isLastScreenNative = true,
                    calledFromPlanningTools = true
                )
                processed = true
            } else {
                Logger.getLogger(logTag)
                    .log("Budget matched & User logged - Have Planning Tools & current tab is not HSC. Budget web in same WebViewFragment")
            }
        } else {
            Logger.getLogger(logTag)
                .log("Budget matched & User logged - Don't have Planning Tools. Budget web in same WebViewFragment")
        }
        return processed
    }

    /**
     * The checklist feature flag picks native or web. The result is false whenever the web
     * checklist would open while a web screen is current, or when there is no planning tools tab.
     */
    fun handleChecklistUrl(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        nextURL: URL,
        planningToolsTabIndex: Int?
    ): Boolean {
        var processed = true
        if (planningToolsTabIndex != null) {
            if (!tabPosition.isPlanningToolsTab(planningToolsTabIndex)) {
                Logger.getLogger(logTag)
                    .log("Checklist matched & User logged - Have Planning Tools & current tab isn't Planning Tools --> Move to Planning Tools tab and --->")
                moveToPlanningToolsTab(mainView, tabPosition, planningToolsTabIndex)
            }

            // Read from the feature flag on every access, so a changed flag applies from the next
            // URL onward.
            if (isChecklistNative) {
                Logger.getLogger(logTag)
                    .log("Checklist matched & User logged - Have Planning Tools. Checklist native")
                reloadFragment(navigator)
            } else {
                if (isCurrentScreenNative) {
                    Logger.getLogger(logTag)
                        .log("Checklist matched & User logged - Have Planning Tools. Current screen is native. Checklist web")
                    createWebViewFragmentInNativePart(
                        navigator,
                        nextURL,
                        navigationController.currentIndex,
                        isLastScreenNative = true,
                        calledFromPlanningTools = navigationController.currentIndex == planningToolsTabIndex
                    )
                } else {
                    Logger.getLogger(logTag)
                        .log("Checklist matched & User logged - Have Planning Tools. Current screen is web. Checklist web")
                    processed = false
                }
            }
        } else {
            if (isChecklistNative) {
                Logger.getLogger(logTag)
                    .log("Checklist matched & User logged - Don't have Planning Tools. Checklist native")
                reloadFragment(navigator)
            } else {
                Logger.getLogger(logTag)
                    .log("Checklist matched & User logged - Don't have Planning Tools. Checklist web")
                processed = false
            }
        }
        return processed
    }

    /**
     * Always returns true. A native checklist refreshes the existing fragment; otherwise the URL
     * opens as a web view in the given tab.
     */
    fun handleChecklistRedirectUrl(
        tabPosition: Int,
        navigator: Any?,
        nextURL: URL
    ): Boolean {
        val processed = true
        if (isChecklistNative) {
            refreshFragment(navigator)
        } else {
            createWebViewFragmentInNativePart(
                navigator,
                nextURL,
                tabPosition
            )
        }
        return processed
    }

    /**
     * Always returns true. An exact tasks path opens as a web view. Otherwise idTarea is used as a
     * position: idTarea=42 gives 42, while idTarea=abc or a missing parameter gives null and falls
     * back to a web view.
     */
    fun handleTaskUrl(tabPosition: Int, navigator: Any?, nextURL: URL): Boolean {
        val processed = true
        if (isTasksUrl(nextURL)) {
            createWebViewFragmentInNativePart(
                navigator,
                nextURL,
                tabPosition
            )
        } else {
            val idTarea = Uri.parse(nextURL.toString()).getQueryParameter("idTarea")
            val idTareaInt = idTarea?.toIntOrNull()
            if (idTareaInt != null) {
                setFragmentPosition(navigator, idTareaInt)
            } else {
                createWebViewFragmentInNativePart(
                    navigator,
                    nextURL,
                    tabPosition
                )
            }
        }
        return processed
    }

    /**
     * Takes the number before the first "x" in authsolic. For example, "123x45" gives 123 and "77"
     * with no x gives 77, while "abcx1" or a missing parameter leaves the result false.
     */
    fun handleUREQUrl(navigator: Any?, nextURL: URL): Boolean {
        var processed = false
        val uri = Uri.parse(nextURL.toString())
        val authId = uri.getQueryParameter("authsolic")
        if (authId != null) {
            val budgetId = authId.substringBefore("x").toIntOrNull()
            if (budgetId != null) {
                setFragmentTab(navigator, budgetId)
                processed = true
            }
        }
        return processed
    }

    /**
     * Always returns true. A missing or non-numeric folder parameter is passed on as null, not
     * rejected.
     */
    fun handleFolderUrl(navigator: Any?, nextURL: URL): Boolean {
        val processed = true
        val uri = Uri.parse(nextURL.toString())
        val folderId = uri.getQueryParameter("folder")?.toIntOrNull()
        setFragmentSelection(navigator, folderId)
        return processed
    }

    /**
     * Always reports the URL as processed after navigating back.
     */
    fun handleBudgetPath(navigator: Any?): Boolean {
        val processed = true
        navigateBackFragment(navigator)
        return processed
    }

    override val navigationController: PlannerDeepNavigationController = plannerDeepNavigationController

    /**
     * The explicit super<MainNavigator> selects MainNavigator's implementation for both checks.
     */
    override fun isDeepLinkEnabled(): Boolean = super<MainNavigator>.isDeepLinkEnabled()
    override fun canNavigate(): Boolean = super<MainNavigator>.canNavigate()
    override fun getCurrentTabIndex(): Int = navigationController.currentIndex
    /**
     * Compares against getProvidersTabIndex(), which is evaluated on each call.
     */
    override fun isProvidersTab(tabIndex: Int): Boolean = tabIndex == getProvidersTabIndex()

    private val isChecklistNative get() = flagSystemManager.isChecklistEnabled
    private fun tools() = context.getString(AppStrings.toolsPath)
    /**
     * True for every path except the checklist root itself, trailing slashes ignored, so callers
     * pair it with isChecklistUrl(). The root therefore goes to handleChecklistUrl and deeper
     * checklist paths to handleChecklistRedirectUrl.
     */
    private fun isChecklistSubpath(url: URL) = url.path.trimEnd('/') != "${tools()}/checklist"
    /**
     * A plain substring check on the raw query; the parameter's value is not examined here.
     */
    private fun isTasksPath(url: URL) = url.isChecklistUrl() && url.query?.contains("idTarea=") == true
    /**
     * A null URL or path yields false. Trailing slashes are trimmed, so "…/checklist/tasks/" also
     * matches.
     */
    private fun isTasksUrl(url: URL?) = url?.path?.trimEnd('/') == "${tools()}/checklist/tasks"
    private fun isBudgetPath(url: URL) = url.path.trimEnd('/') == "${tools()}/budget"
    /**
     * Both path patterns are read from string resources at each call and applied with the match
     * extension.
     */
    private fun isVendorsListPath(url: URL) = url.path.match(context.getString(AppStrings.vendorsPathPattern))
    private fun isGuestlistUrl(url: URL) = url.path.match(context.getString(AppStrings.guestlistPath))
    private fun isGuestlistPath(url: URL) = url.isSeatingUrl()

    /**
     * Patterns are compiled on every call and matches() needs the whole path to match. The
     * categories pattern is tested first, then vendors, and anything else opens as a web view.
     */
    override fun navigateToTab(url: URL, fragmentPosition: Int, navigator: Any?, tabPosition: Int) {
        val nativeCategoriesPattern = Pattern.compile(context.getString(AppStrings.categoriesPathPattern))
        val nativeVendorsPattern = Pattern.compile(context.getString(AppStrings.vendorsPathPattern))
        if (nativeCategoriesPattern.matcher(url.path).matches()) {
            Logger.getLogger("DEEP_LINK").log("native-categories")
            // Returns to the root fragment before looking up the tab's root screen. Only a
            // ProvidersHubFragment root gets its first inner tab selected.
            navigationController.goToRootFragment()
            val rootScreenOfTab = navigationController.getRootScreenOfTab(fragmentPosition)
            if (rootScreenOfTab is ProvidersHubFragment) {
                rootScreenOfTab.selectFirstTab()
            }
        } else if (nativeVendorsPattern.matcher(url.path).matches()) {
            Logger.getLogger("DEEP_LINK").log("native-vendors")
            showVendorsByCategoryFragment(navigator, url, tabPosition)
        } else {
            Logger.getLogger("DEEP_LINK").log("web-vendor-detail")
            createWebViewFragmentInNativePart(navigator, url, tabPosition)
        }
    }

    override fun handleUrl(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        currentURL: URL?,
        nextURL: URL,
        supportedDomain: String,
        isUserLogged: Boolean,
        mainTabList: List<NavigationTab>
    ): Boolean {
        // Null when the tab list has no planning tools tab. The handlers below use that null to
        // take their "don't have Planning Tools" branches.
        val planningToolsTabIndex = mainTabList.findFirstSpecialTabIndex()
        // Index of the tab whose home page this URL is, or null, which routes to handleRootTabPage
        // further down.
        val rootScreenOfTabIndex = nextURL.mainTabMatchesHome(mainTabList)
        Logger.getLogger(logTag)
            .log("New URL to handle. Tab: $tabPosition, planningToolsTabIndex: $planningToolsTabIndex, rootScreenOfTabIndex: $rootScreenOfTabIndex, isUserLogged: $isUserLogged, supportedDomain: $supportedDomain, nextURL: $nextURL")

        // The domain check runs first and short-circuits, so no branch below runs (and nothing
        // navigates) for a host outside the supported domain: the domain itself or a subdomain of it.
        return (nextURL.host == supportedDomain || nextURL.host.endsWith(".$supportedDomain")) && when {
            // Branches are tried in order and the first true condition wins. The checklist root,
            // guestlist, exact budget path, budget URL and website pages, all for logged-in users,
            // take precedence over a root-tab match.
            nextURL.isChecklistUrl() && !isChecklistSubpath(nextURL) && isUserLogged -> {
                handleChecklistUrl(
                    mainView,
                    tabPosition,
                    navigator,
                    nextURL,
                    planningToolsTabIndex
                )
            }
            isGuestlistUrl(nextURL) && isUserLogged -> {
                handleGuestlistUrl(
                    mainView,
                    tabPosition,
                    navigator,
                    nextURL,
                    planningToolsTabIndex
                )
            }
            // The exact budget path is tested before the broader isBudgetUrl(), so only other
            // budget URLs reach the vendors manager handler.
            isBudgetPath(nextURL) && isUserLogged -> {
                handleBudgetUrl(
                    mainView,
                    tabPosition,
                    navigator,
                    nextURL,
                    planningToolsTabIndex
                )
            }
            nextURL.isBudgetUrl() && isUserLogged -> {
                handleVendorsManagerUrl(
                    mainView,
                    tabPosition,
                    navigator,
                    nextURL,
                    planningToolsTabIndex
                )
            }
            nextURL.isWebsiteUrl() && isUserLogged -> {
                handleWebsiteUrl(
                    mainView,
                    tabPosition,
                    navigator,
                    nextURL,
                    planningToolsTabIndex
                )
            }
            // Reached for guests too, unlike the branches above it, whenever the URL is a tab's
            // home page.
            rootScreenOfTabIndex != null -> handleRootTabPage(
                mainView,
                tabPosition,
                navigator,
                currentURL,
                nextURL,
                isUserLogged,
                mainTabList,
                rootScreenOfTabIndex
            )
            // Native vendors listing applies only when no destination country is in the URL and
            // native vendors are available.
            isVendorsListPath(nextURL) && !nextURL.isDestCountryUrl() && hasNativeVendors() -> {
                handleVendorsListUrl(tabPosition, navigator, currentURL, nextURL)
            }
            isTasksPath(nextURL) && isUserLogged && isChecklistNative -> {
                handleTaskUrl(
                    tabPosition,
                    navigator,
                    nextURL
                )
            }
            nextURL.isChecklistUrl() && isChecklistSubpath(nextURL) && isUserLogged -> {
                handleChecklistRedirectUrl(
                    tabPosition,
                    navigator,
                    nextURL
                )
            }
            isGuestlistPath(nextURL) && isUserLogged && isDeepLinkEnabled() -> {
                handleGuestlistPath(navigator)
            }
            // with(MainNavigator) brings its companion extensions into scope for the matcher. The
            // URL is still routed only when the user is logged in and navigation is currently
            // allowed.
            with(MainNavigator) { nextURL.matchesFolderUrl(context) } && isUserLogged && canNavigate() -> {
                handleFolderUrl(navigator, nextURL)
            }
            with(MainNavigator) { nextURL.matchesAuthUrl(context, ureqUtils) } && isUserLogged && canNavigate() -> {
                handleUREQUrl(navigator, nextURL)
            }
            // A contact URL is routed to handleBudgetPath and handled by navigating back.
            isContactUrl(nextURL) && isUserLogged && hasTools() -> {
                handleBudgetPath(navigator)
            }
            // A sign-out link (the user menu's) ends the app's session; the page still loads, for the site's own.
            isLogoutUrl(nextURL) && isUserLogged -> {
                // Marks the user as logged out, then returns false so the URL is not treated as
                // processed.
                userStateManager.isLogged("false", false)
                false
            }
            else -> false
        }
    }

    /**
     * Always returns true. rootScreenOfTabIndex must be a valid index into mainTabList, or the
     * lookup below throws. Tab types other than the two matched get no per-type work but are still
     * switched to.
     */
    fun handleRootTabPage(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        currentURL: URL?,
        nextURL: URL,
        isUserLogged: Boolean,
        mainTabList: List<NavigationTab>,
        rootScreenOfTabIndex: Int
    ): Boolean {
        Logger.getLogger(logTag)
            .log("Url is root page of tab $rootScreenOfTabIndex. Moving to this")

        // Keeps the target tab's root screen but drops everything stacked above it, so the tab
        // opens at its home.
        navigationController.removeAllDeepFragments(rootScreenOfTabIndex, removeRootScreen = false)

        var actualTabDifferentToNextTab = tabPosition != rootScreenOfTabIndex

        val tabIndex = rootScreenOfTabIndex
        // A FragmentNavigationTab is served as a web view, while a PrimaryNavigationTab chooses
        // among native search, vendors or logout handling.
        when (val currentTab = mainTabList[tabIndex]) {
            is FragmentNavigationTab -> {
                Logger.getLogger(logTag)
                    .log("Url is root page of tab $tabIndex and is Web. Moving to this")
                // The web view loads silently when the user is coming from another tab, because
                // the tab switch below brings it into view.
                createWebViewFragmentInNativePart(
                    navigator,
                    nextURL,
                    rootScreenOfTabIndex,
                    isLastScreenNative = false,
                    doSilently = actualTabDifferentToNextTab
                )
            }
            is PrimaryNavigationTab -> {
                Logger.getLogger(logTag)
                    .log("Url is root page of tab $tabIndex and is Native. Moving to this")
                // A plain search URL opens the native category list, but only when native vendors
                // are available.
                if (nextURL.isPlainSearchUrl() && hasNativeVendors()) {
                    Logger.getLogger(logTag)
                        .log("Url is root page of tab $tabIndex and is Category list. Moving to this")
                    setFragmentTabFlag(navigator, rootScreenOfTabIndex, actualTabDifferentToNextTab)
                } else if (nextURL.isVendorsUrl() && !isTasksUrl(currentURL) && userStateManager.isLoggedInPreferences()) {
                    var currentDomain = endpointsConfig.domain
                    if (!isUserLogged && cookiesManager.isUserLoggedIn(currentDomain)) {
                        userStateManager.isLogged("true", false)
                    }
                    showNewUserVerificationMail(
                        mainView,
                        nextURL,
                        isUserLogged
                    )
                    setFragmentState(navigator, rootScreenOfTabIndex, actualTabDifferentToNextTab)
                } else if (nextURL.isVendorsUrl() && isTasksUrl(currentURL) && userStateManager.isLoggedInPreferences()) {
                    userStateManager.isLogged("false", false)
                    setFragmentState(navigator, rootScreenOfTabIndex, actualTabDifferentToNextTab)
                }
            }
        }

        // The switch happens after the target tab's fragments are prepared, so the tab opens on
        // its updated screen.
        mainView.switchTab(tabPosition, rootScreenOfTabIndex)

        // The tab-change callback is invoked only when a different tab was selected and its
        // current screen is a WebViewFragment.
        if (actualTabDifferentToNextTab) {
            (navigationController.currentScreen as? WebViewFragment)?.onChangeTab()
        }

        return true
    }

    /**
     * Same shape as handleVendorsManagerUrl. It returns true only when a planning tools tab exists
     * and the current screen, after any switch, is native.
     */
    fun handleWebsiteUrl(
        mainView: MainScreen,
        tabPosition: Int,
        navigator: Any?,
        nextURL: URL,
        planningToolsTabIndex: Int?
    ): Boolean {
        var processed = false
        if (planningToolsTabIndex != null) {
            if (!tabPosition.isPlanningToolsTab(planningToolsTabIndex)) {
                Logger.getLogger(logTag)
                    .log("Website matched & User logged - Have Planning Tools & current tab isn't Planning Tools --> Move to Planning Tools tab and --->")
                moveToPlanningToolsTab(mainView, tabPosition, planningToolsTabIndex)
            }

            if (isCurrentScreenNative) {
                Logger.getLogger(logTag)
                    .log("Website matched & User logged - Have Planning Tools. Current screen is native. Website web")
                createWebViewFragmentInNativePart(
                    navigator,
                    nextURL,
                    navigationController.currentIndex,
                    isLastScreenNative = true,
                    calledFromPlanningTools = navigationController.currentIndex == planningToolsTabIndex
                )
                processed = true
            } else {
                Logger.getLogger(logTag)
                    .log("Website matched & User logged - Have Planning Tools. Current screen is web. Website web")
            }
        } else {
            Logger.getLogger(logTag)
                .log("Website matched & User logged - Don't have Planning Tools. Website web")
        }
        return processed
    }

    /**
     * Returns the index of the first tab whose matchesUri accepts the parsed URL, and 0 when no
     * tab matches. For example, with three tabs where only the third matches, the result is 2.
     */
    override fun getTabIndex(urlString: String, mainTabList: List<NavigationTab>): Int {
        return try {
            val uri = Uri.parse(urlString)
            var tabIndex = 0
            mainTabList.firstOrNull { tab ->
                tab.matchesUri(uri)
            }?.let {
                tabIndex = mainTabList.indexOf(it)
            }
            tabIndex
        } catch (ex: MalformedURLException) {
            0
        }
    }
}
