/*
 * Routes links on the app's own domain to native screens, to web views inside the native part, or
 * to login and signup pages, and reports whether each link was consumed. handleUrl first checks
 * the host against the supported domain, then tries its URL classifiers in a fixed order, and the
 * first matching branch wins. Every branch except the dashboard one selects the target tab on the
 * main screen before navigating. The guards combine the caller's login flag with cookie-based
 * session state and the MainNavigator checks canNavigate and isDeepLinkEnabled. Navigation goes
 * through MainNavigator helpers acting on the injected planner controller and the loosely typed
 * navigator object.
 */
package deeplink

import android.content.Context
import android.net.Uri
import app.cookies.CookieStore
import solnovo.PlannerDeepNavigationController
import app.endpoints.UrlConfig
import app.vendor.favorites.VendorsFragment
import app.flags4.FeatureFlags
import fragments.ProvidersHubFragment
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import com.bravatec.android.lib.base.extensions.match
import net.wellavik.launcher.presentation.screens.main.MainScreen
import net.wellavik.launcher.utils.AuthUrlChecker
import app.screens.ToolbarWebScreen
import resources.AppStrings
import app.navigation.tabs.NavigationTab
import app.user.state.UserStateManager
import timber.log.Timber
import providers.ui.ProvidersNavigator

/**
 * Deep-link entry point implementation.
 * Uses MainNavigator for focused navigation responsibilities.
 */
internal class DeepLinkHandlerImpl(
    private val appContext: Context,
    private val plannerDeepNavigationController: PlannerDeepNavigationController,
    override val flagSystemManager: FeatureFlags,
    private val ureqUtils: AuthUrlChecker,
    private val userStateManager: UserStateManager,
    private val endpointsConfig: UrlConfig,
    private val cookiesManager: CookieStore,
) : DeepLinkHandler,
    MainNavigator {

    // --- MainNavigator Contract Implementation ---

    override val context: Context
        get() = appContext
    /**
     * Exposes the injected controller to the default members inherited from MainNavigator, which
     * navigate through it.
     */
    override val navigationController: PlannerDeepNavigationController
        get() = plannerDeepNavigationController

    /**
     * Forwards to MainNavigator's implementation; the super qualifier selects it because
     * DeepLinkHandler also declares this method.
     */
    override fun canNavigate(): Boolean = super<MainNavigator>.canNavigate()

    // --- Navigator Interface Internal Overrides ---

    override fun isDeepLinkEnabled(): Boolean = super<MainNavigator>.isDeepLinkEnabled()

    override fun navigateToTab(url: URL, fragmentPosition: Int, navigator: Any?, tabPosition: Int) {
        // Patterns are compiled from string resources on each call and must match the whole path;
        // the query string plays no part.
        val categoriesPattern = Pattern.compile(context.getString(AppStrings.categoriesPathPattern))
        val vendorsPattern = Pattern.compile(context.getString(AppStrings.vendorsPathPattern))

        when {
            // Categories path: return to the root fragment, then, if the root of the tab at
            // fragmentPosition is the providers hub, switch it to its first inner tab.
            categoriesPattern.matcher(url.path).matches() -> {
                Timber.tag(TAG_DEEP_LINK).d("native-categories")
                navigationController.goToRootFragment()
                val fragment = navigationController.getRootScreenOfTab(fragmentPosition)
                if (fragment is ProvidersHubFragment) {
                    fragment.selectFirstTab()
                }
            }
            vendorsPattern.matcher(url.path).matches() -> {
                Timber.tag(TAG_DEEP_LINK).d("native-vendors")
                showVendorsByCategoryFragment(navigator, url)
            }
            else -> {
                // Any path matching neither pattern opens in a web view on the current tab.
                Timber.tag(TAG_DEEP_LINK).d("web-vendor-detail")
                createWebViewFragmentInNativePart(navigator, url, navigationController.currentTabIndex)
            }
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
        mainTabList: List<NavigationTab>,
    ): Boolean {
        // Stays false when the host is not on the supported domain, so the caller can treat the
        // link as unhandled.
        var wasHandled = false
        if (isSupportedHost(nextURL.host, supportedDomain)) {
            // Branch order matters because several classifiers can match the same URL; for
            // example, a vendor detail link opened while the providers tab is selected skips the
            // first branch and may match a later one.
            wasHandled = when {
                nextURL.isVendorDetailUrl() && !isProvidersTab(tabPosition) && canNavigate() -> {
                    mainView.selectTabIfChanged(tabPosition)
                    createWebViewFragmentInNativePart(navigator, nextURL, navigationController.currentTabIndex)
                    true
                }

                // Returns to the root of the selected tab and reloads it only if the current
                // screen is a ToolbarWebScreen.
                nextURL.isNativeCategoriesUrl() && canNavigate() -> {
                    mainView.selectTabIfChanged(tabPosition)
                    goToRootTab()
                    (getCurrentScreen() as? ToolbarWebScreen)?.reloadWebView()

                    true
                }

                // Auth URLs are excluded here so that they reach the dedicated auth branch further
                // down.
                nextURL.isPlannerListUrl() && !nextURL.isAuthUrl() && canNavigate() -> {
                    mainView.selectTabIfChanged(tabPosition)
                    // If the user is already on a planner page and tab 1 has a root screen, the
                    // vendors list currently shown is reloaded rather than a new one being pushed.
                    if (currentURL != null && currentURL.isPlannerUrl() && navigationController.getRootScreenOfTab(1) != null) {
                        (navigationController.currentScreen as? VendorsFragment)?.reloadVendors()
                    } else {
                        showVendorsByCategoryFragment(
                            navigator,
                            nextURL,
                        )
                    }
                    true
                }

                nextURL.isVendorListUrl() && canNavigate() -> {
                    mainView.selectTabIfChanged(tabPosition)
                    createWebViewFragmentInNativePart(navigator, nextURL, navigationController.currentTabIndex)
                    true
                }

                // Verification links are handled only when the previous URL was not on the app's
                // own domain; a null currentURL counts as external.
                nextURL.isVerificationUrl() && !currentURL.isInternalUrl() && this.hasPlannerSession() -> {
                    val endpoints = endpointsConfig.domain
                    // Brings the stored login state into line when cookies show a logged-in user
                    // but the caller reports none; the later calls still receive the original
                    // isUserLogged value.
                    if (!isUserLogged && cookiesManager.isUserLoggedIn(endpoints)) {
                        userStateManager.isLogged("true", false)
                    }

                    showNewUserVerification(mainView, nextURL, isUserLogged)
                    mainView.selectTab(tabPosition)
                    goToRootTab()

                    true
                }

                // Internal folder links open in a web view; external ones open the login page when
                // the query contains login=1 and the registration page otherwise.
                nextURL.isFolderUrl() && isUserLogged && isUserSessionActive() -> {
                    mainView.selectTab(tabPosition)
                    val isInternal = nextURL.isInternalUrl()
                    if (isInternal) {
                        createWebViewFragmentInNativePart(navigator, nextURL, navigationController.currentTabIndex)
                    } else if (!isInternal) {
                        if (nextURL.isLoginRequiredUrl()) {
                            openLoginPage(navigator)
                        } else {
                            openRegistrationPage(navigator)
                        }
                    }
                    true
                }

                // Example: an external link with idTarea=15 calls setFragmentPosition(navigator,
                // 15), while idTarea=abc parses to null and the link opens in a web view.
                nextURL.isTaskIdUrl() && isUserLogged && isUserSessionActive() -> {
                    mainView.selectTab(tabPosition)
                    val isInternal = nextURL.isInternalUrl()
                    if (isInternal) {
                        createWebViewFragmentInNativePart(navigator, nextURL, navigationController.currentTabIndex)
                    } else if (!isInternal) {
                        // Without a numeric task id, fall back to the web page
                        Uri.parse(nextURL.toString()).getQueryParameter(QUERY_TASK_ID)
                            ?.toIntOrNull()
                            ?.let { setFragmentPosition(navigator, it) }
                            ?: createWebViewFragmentInNativePart(navigator, nextURL, navigationController.currentTabIndex)
                    }
                    true
                }

                // Internal links open as given; external ones are replaced by the budget page on
                // the web site.
                nextURL.isFolderListUrl() && isUserLogged && isDeepLinkEnabled() -> {
                    mainView.selectTab(tabPosition)
                    val isInternal = nextURL.isInternalUrl()
                    if (isInternal) {
                        createWebViewFragmentInNativePart(navigator, nextURL, navigationController.currentTabIndex)
                    } else if (!isInternal) {
                        openBudgetPage(navigator)
                    }
                    true
                }

                nextURL.isCategoryListUrl() && isUserLogged && isDeepLinkEnabled() -> {
                    mainView.selectTab(tabPosition)
                    openCategoryTab(navigator)
                    true
                }

                // A missing or non-numeric folder parameter is passed on as null.
                with(MainNavigator) { nextURL.matchesFolderUrl(context) } && isUserLogged && canNavigate() -> {
                    mainView.selectTab(tabPosition)
                    val id = Uri.parse(nextURL.toString()).getQueryParameter(QUERY_FOLDER_PLANGING)?.toIntOrNull()
                    setFragmentSelection(navigator, id)
                    true
                }

                // Example: authsolic=x42 yields 42; substringAfter returns the whole value when
                // there is no "x", so authsolic=42 also yields 42. If no number results, the
                // method returns false at once, even though the tab has already been selected.
                with(MainNavigator) { nextURL.matchesAuthUrl(context, ureqUtils) } && isUserLogged && canNavigate() -> {
                    mainView.selectTab(tabPosition)
                    val id = Uri.parse(nextURL.toString()).getQueryParameter(QUERY_AUTHSOLIC_PLANGING)
                        ?.substringAfter("x")?.toIntOrNull() ?: return false
                    setFragmentTab(navigator, id)
                    true
                }

                // The only branch that does not select a tab before navigating.
                nextURL.isDashboardUrl() && isUserLogged && hasSession() -> {
                    openMyPlanner(navigator)
                    true
                }

                else -> false
            }
        }
        return wasHandled
    }

    /**
     * Returns the index of the first tab whose matchesUri accepts the parsed link, or 0 when none
     * does.
     */
    override fun getTabIndex(urlString: String, mainTabList: List<NavigationTab>): Int {
        try {
            val uri = Uri.parse(urlString)
            mainTabList.firstOrNull { it.matchesUri(uri) }?.let {
                return mainTabList.indexOf(it)
            }
        } catch (e: MalformedURLException) {
            // falls back to the first tab
        }
        return 0
    }

    // --- Helper Methods & Verifications ---

    override fun getCurrentTabIndex(): Int = navigationController.currentIndex

    /**
     * Compares against the index reported by getProvidersTabIndex.
     */
    override fun isProvidersTab(tabIndex: Int): Boolean = tabIndex == getProvidersTabIndex()

    /**
     * Resolves a string resource id to its pattern text and tests it against the URL path only.
     */
    private fun URL.matches(path: Int) = this.path.match(context.getString(path))

    private fun URL.isNativeCategoriesUrl() = matches(AppStrings.categoriesPathPattern)
    private fun URL.isPlannerListUrl() = matches(AppStrings.vendorsPathPattern)
    private fun URL.isPlannerUrl() = isVendorsUrl()
    private fun URL.isVendorListUrl() = isVendorsUrl()
    private fun URL.isAuthUrl() = with(MainNavigator) { matchesAuthUrl(context, ureqUtils) }
    private fun URL.isVerificationUrl() = matches(AppStrings.verificationPath)
    private fun URL.isFolderUrl() = isBudgetUrl()
    /**
     * A substring test on the raw query, so any parameter text that contains login=1 also matches.
     */
    private fun URL.isLoginRequiredUrl() = query?.contains("login=1") == true
    /**
     * Requires a checklist URL that also carries an idTarea parameter, whatever its value.
     */
    private fun URL.isTaskIdUrl() = isChecklistUrl() && query?.contains("$QUERY_TASK_ID=") == true
    private fun URL.isFolderListUrl() = matches(AppStrings.foldersPath)
    private fun URL.isCategoryListUrl() = isPlainSearchUrl()
    private fun URL.isDashboardUrl() = isExactHomePath()

    /** A link of the app's own site (a null link is none). */
    private fun URL?.isInternalUrl() = endpointsConfig.isOwnDomain(this?.host)

    // The user's web session: the site's cookies show a logged-in user.
    private fun hasSession() = cookiesManager.isUserLoggedIn(endpointsConfig.domain)
    /**
     * Shares the cookie-only check with hasSession.
     */
    private fun hasPlannerSession() = hasSession()
    /**
     * Stricter than hasSession: the stored login preference must agree with the cookies.
     */
    private fun isUserSessionActive() = hasSession() && userStateManager.isLoggedInPreferences()

    private fun openLoginPage(navigator: Any?) =
        createWebViewFragmentInNativePart(navigator, URL(endpointsConfig.loginUrl()), navigationController.currentTabIndex)

    private fun openRegistrationPage(navigator: Any?) =
        createWebViewFragmentInNativePart(navigator, URL(endpointsConfig.signupUrl()), navigationController.currentTabIndex)

    /**
     * The URL constructor throws MalformedURLException if the combined text is not a valid URL,
     * and nothing here catches it.
     */
    private fun openBudgetPage(navigator: Any?) =
        createWebViewFragmentInNativePart(navigator, URL("${endpointsConfig.webUrl()}${context.getString(AppStrings.toolsPath)}/budget"), navigationController.currentTabIndex)

    /**
     * Has no effect when navigator is not a ProvidersNavigator.
     */
    private fun openCategoryTab(navigator: Any?) = (navigator as? ProvidersNavigator)?.openSearch()

    private fun openMyPlanner(navigator: Any?) = (navigator as? ProvidersNavigator)?.openHome()

    /**
     * Example: with supportedDomain ".example.com", both example.com and shop.example.com are
     * accepted, but badexample.com is rejected because the suffix test includes the leading dot.
     */
    private fun isSupportedHost(host: String?, supportedDomain: String): Boolean {
        if (host == null) return false
        val domain = supportedDomain.removePrefix(".")
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    /**
     * Clears the session only for a logged-in user arriving from the new-user verification mail
     * campaign; runCatching swallows any exception from parsing or clearing.
     */
    private fun showNewUserVerification(mainView: MainScreen, nextURL: URL, isUserLogged: Boolean) {
        runCatching {
            if (isUserLogged && Uri.parse(nextURL.toString()).getQueryParameter("utm_campaign") == "new_user_verification_mail") {
                mainView.clearSession()
            }
        }
    }

    /**
     * Query parameter names that handleUrl reads from incoming links.
     */
    private companion object {
        private const val TAG_DEEP_LINK = "DEEP_LINK"
        private const val QUERY_TASK_ID = "idTarea"
        private const val QUERY_FOLDER_PLANGING = "folder"
        private const val QUERY_AUTHSOLIC_PLANGING = "authsolic"
    }
}
