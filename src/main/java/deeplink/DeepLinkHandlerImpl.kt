package deeplink

import android.content.Context
import android.net.Uri
import app.cookies.CookieStore
import solnovo.PlannerSolnoVoController
import app.endpoints.UrlConfig
import app.vendor.favorites.VendorsFragment
import app.flags4.FeatureFlags
import fragments.ProvidersHubFragment
import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern
import net.wellavik.launcher.presentation.screens.main.MainScreen
import net.wellavik.launcher.utils.AuthUrlChecker
import app.screens.WebScreen2
import strings.AppStrings
import app.navigation.tabs.NavigationTab
import userstate.UserStateManager
import uv0.a_2

/**
 * Deep-link entry point implementation.
 * Uses MainNavigator for focused navigation responsibilities.
 */
internal class DeepLinkHandlerImpl(
    private val appContext: Context,
    private val plannerSolnoVoController: PlannerSolnoVoController,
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
    override val navigationController: PlannerSolnoVoController
        get() = plannerSolnoVoController

    /**
     * Both interfaces declare this, so the MainNavigator version is chosen explicitly.
     */
    override fun canNavigate(): Boolean = super<MainNavigator>.canNavigate()

    // --- Navigator Interface Internal Overrides ---

    override fun isDeepLinkEnabled(): Boolean = super<MainNavigator>.isDeepLinkEnabled()

    override fun navigateToTab(url: URL, fragmentPosition: Int, navigator: Any?, tabPosition: Int) {
        // Patterns are compiled from string resources on every call, so changing those resources
        // changes routing.
        val categoriesPattern = Pattern.compile(context.getString(AppStrings.categoriesPathPattern))
        val vendorsPattern = Pattern.compile(context.getString(AppStrings.vendorsPathPattern))

        when {
            categoriesPattern.matcher(url.path).matches() -> {
                a_2.g(TAG_DEEP_LINK).a("native-categories")
                navigationController.goToRootFragment()
                val fragment = navigationController.getRootScreenOfTab(fragmentPosition)
                // The first tab is selected only when the tab's root screen is a
                // ProvidersHubFragment; other screens are left as they are.
                if (fragment is ProvidersHubFragment) {
                    fragment.selectFirstTab()
                }
            }
            vendorsPattern.matcher(url.path).matches() -> {
                a_2.g(TAG_DEEP_LINK).a("native-vendors")
                showVendorsByCategory(navigator, url)
            }
            else -> {
                a_2.g(TAG_DEEP_LINK).a("web-vendor-detail")
                // Any path matching neither pattern opens in a web view on the current tab.
                openWebView(navigator, url, currentTabIndex)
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
        // Stays false for hosts outside the supported domain, leaving the URL to the caller.
        var wasHandled = false
        if (isSupportedHost(nextURL.host, supportedDomain)) {
            // Branches are tried in order and the first match wins, so a URL matching several
            // patterns takes the earlier branch; reordering changes routing.
            wasHandled = when {
                nextURL.isVendorDetailUrl() && !isProvidersTab(tabPosition) && isReadyForNavigation() -> {
                    dismissMainView(mainView, tabPosition)
                    openWebView(navigator, nextURL, currentTabIndex)
                    true
                }

                nextURL.isNativeCategoriesUrl() && isReadyForNavigation() -> {
                    dismissMainView(mainView, tabPosition)
                    clearBackStack()
                    (getCurrentScreen2() as? WebScreen2)?.reloadWebView()

                    true
                }

                nextURL.isPlannerListUrl() && !nextURL.isAuthUrl() && isReadyForNavigation() -> {
                    dismissMainView(mainView, tabPosition)
                    // Reloading the existing list needs both a planner page as the current URL and
                    // a tab at index 1; otherwise the category list is opened fresh.
                    if (currentURL != null && currentURL.isPlannerUrl() && navigationController.hasTab(1)) {
                        (navigationController.getScreen() as? VendorsFragment)?.reloadVendors()
                    } else {
                        showVendorsByCategory(
                            navigator,
                            nextURL,
                        )
                    }
                    true
                }

                nextURL.isVendorListUrl() && isReadyForNavigation() -> {
                    dismissMainView(mainView, tabPosition)
                    openWebView(navigator, nextURL, currentTabIndex)
                    true
                }

                // currentURL may be null here, so isInternalUrl is called on a nullable receiver.
                nextURL.isVerificationUrl() && !currentURL.isInternalUrl() && this.hasPlannerSession() -> {
                    val endpoints = endpointsConfig.domain()
                    // If cookies for the configured domain already show a login the caller has not
                    // seen, the user state is updated before verification runs.
                    if (!isUserLogged && cookiesManager.isUserLoggedIn(endpoints)) {
                        userStateManager.update("true", false)
                    }

                    showNewUserVerification(mainView, nextURL, isUserLogged)
                    prepareMainView(mainView, tabPosition)
                    clearBackStack()

                    true
                }

                nextURL.isFolderUrl() && isUserLogged && isUserSessionActive() -> {
                    prepareMainView(mainView, tabPosition)
                    val isInternal = nextURL.isInternalUrl()
                    if (isInternal) {
                        openWebView(navigator, nextURL, currentTabIndex)
                    } else if (!isInternal) {
                        if (nextURL.isLoginRequiredUrl()) {
                            openLoginPage(navigator)
                        } else {
                            openRegistrationPage(navigator)
                        }
                    }
                    true
                }

                nextURL.isTaskIdUrl() && isUserLogged && isUserSessionActive() -> {
                    prepareMainView(mainView, tabPosition)
                    val isInternal = nextURL.isInternalUrl()
                    if (isInternal) {
                        openWebView(navigator, nextURL, currentTabIndex)
                    } else if (!isInternal) {
                        // Without a numeric task id, fall back to the web page
                        Uri.parse(nextURL.toString()).getQueryParameter(QUERY_TASK_ID)
                            ?.toIntOrNull()
                            ?.let { openTask(navigator, it) }
                            ?: openWebView(navigator, nextURL, currentTabIndex)
                    }
                    true
                }

                nextURL.isFolderListUrl() && isUserLogged && isDeepLinkEnabled() -> {
                    prepareMainView(mainView, tabPosition)
                    val isInternal = nextURL.isInternalUrl()
                    if (isInternal) {
                        openWebView(navigator, nextURL, currentTabIndex)
                    } else if (!isInternal) {
                        openBudgetPage(navigator)
                    }
                    true
                }

                nextURL.isCategoryListUrl() && isUserLogged && isDeepLinkEnabled() -> {
                    prepareMainView(mainView, tabPosition)
                    openCategoryTab(navigator)
                    true
                }

                MainNavigator.matchesFolderUrl(nextURL, context) && isUserLogged && canNavigate() -> {
                    prepareMainView(mainView, tabPosition)
                    // A missing or non-numeric folder parameter passes null to openFolder rather
                    // than rejecting the link.
                    val id = Uri.parse(nextURL.toString()).getQueryParameter(QUERY_FOLDER_PLANGING)?.toIntOrNull()
                    openFolder(navigator, id)
                    true
                }

                MainNavigator.matchesAuthSolicUrl(nextURL, context, ureqUtils) && isUserLogged && canNavigate() -> {
                    prepareMainView(mainView, tabPosition)
                    val id = Uri.parse(nextURL.toString()).getQueryParameter(QUERY_AUTHSOLIC_PLANGING)
                        ?.substringAfter("x")?.toInt() ?: return false
                    openAuthSolicitation(navigator, id)
                    true
                }

                // This branch opens the planner without preparing or dismissing the main view.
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
     * A thrown MalformedURLException, or no tab matching the URI, yields index 0.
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

    private fun isSupportedHost(host: String?, supportedDomain: String): Boolean {
        if (host == null) return false
        val domain = supportedDomain.removePrefix(".")
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }

    private fun showNewUserVerification(mainView: MainScreen, nextURL: URL, isUserLogged: Boolean) {
        // Any failure while reading the query is swallowed, so a malformed URL leaves the session
        // untouched.
        runCatching {
            if (isUserLogged && Uri.parse(nextURL.toString()).getQueryParameter("utm_campaign") == "new_user_verification_mail") {
                mainView.clearSession()
            }
        }
    }

    private companion object {
        private const val TAG_DEEP_LINK = "DEEP_LINK"
        private const val QUERY_TASK_ID = "idTarea"
        private const val QUERY_FOLDER_PLANGING = "folder"
        private const val QUERY_AUTHSOLIC_PLANGING = "authsolic"
    }
}
