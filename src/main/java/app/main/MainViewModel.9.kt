package app.main

import ads.AdManager
import analytics.AnalyticsSession
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checklist.accessibility.ChecklistFragment
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.home.events.HomeEvent
import app.home.events.Screen
import app.home.events.UrlSource
import app.home.tabs.HomeTabs
import app.koin.KoinAware
import app.navigation.tabs.BasicNavigationTab
import app.navigation.tabs.IndexedNavigationTab
import app.navigation.tabs.SimpleNavigationTab
import app.rx.RxSubscriber
import app.screens.BackNavigableScreen
import app.screens.WebScreen
import app.util.input.SdkVersionUtil
import app.vendor.favorites.VendorsFragment
import appstate.AppStateProvider
import branch.BranchManager
import chat.ChatManager
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import config.NavigationConfig
import consent.ConsentManager
import solnovo.PlannerSolnoVoController
import fab.FabConfiguration
import guestlist.presentation.dialog.GuestListDialog
import guestsession.GuestSessionRepository
import host.HostActivity
import javascript.JavascriptInterfaceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ScreenListener
import logging.Logger
import net.wellavik.launcher.utils.AppConfigReader
import net.wellavik.launcher.utils.DeepLinkChecker
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.FileDownloadCallback
import permissions.PermissionRequester
import session.SessionStore
import strings.AppStrings
import toggles.FeatureToggleManager
import user.UserProvider
import userstate.UserStateManager
import java.io.File
import java.net.URL

// This file shows part of the MainViewModel class: the navigation, tab, web and
// import handling. It relies on these members declared in the other parts:
// currentScreen
// homeEventBinding
// appBarState
// menuModels
// tabCount
// pendingTabIndex
// homeEventBinding.dispatchAction(event)
// isLeadScreen(screen)
// indexOfWebView(screen)
// isDeepScreenInTabs(screen)
// forwardTrackingInfo(text)
// forwardFabButton(visible)
// onTabHostVisibilityChanged(visible)
// onFabConfigurationChanged(fab)
// onPlanningToolsUpdated()
// handleUrlInTabs(url)
// openUrlInTab(url, tabIndex, fromPlanningTools)
// openMoreMenuTab(tab)
// openMyToolsTab(tab)
// selectTabWithContent(tab, position)
// openPlanningTools(authLink, unauthLink)
// openLinkByAuth(authLink, unauthLink)
// loadUrlAsync(url)
// resetTabs()
// showHomeTab()
// isSessionStarted()
// setSideMenuEnabled(enabled)
// updateUserHeader(isLogged, avatarUrl, numMessages)
// importContacts(errorCallback, targetUrlJson)
@Suppress("LargeClass", "TooManyFunctions")
internal class MainViewModel(
    private val appStateProvider: AppStateProvider,
    private val consentManager: ConsentManager,
    override val tabsModel: HomeTabs,
    override val navigationModel: UserStateManager,
    val navigationConfig: NavigationConfig,
    private val sessionStore: SessionStore,
    private val analyticsUtils: AnalyticsUtils,
    private val branchManager: BranchManager,
    private val featureToggles: FeatureToggleManager,
    private val navigationController: PlannerSolnoVoController,
    private val deepLinkChecker: DeepLinkChecker,
    private val chatManager: ChatManager,
    private val adManager: AdManager,
    private val urlConfig: UrlConfig,
    private val guidStore: UserProvider,
    private val featureFlags: FeatureFlags,
    private val analyticsSession: AnalyticsSession,
    private val appConfigReader: AppConfigReader,
    private val guestSession: GuestSessionRepository,
    private val isActivityFinishing: () -> Boolean,
    private val activityProvider: () -> HostActivity,
    private val titleProvider: (Int) -> String
) :
    ViewModel(),
    MainView,
    RxSubscriber,
    ScreenListener,
    KoinAware,
    Converter {

    var hasPendingNavigation: Boolean = false

    private var comesFromIntent: Boolean = false

    override lateinit var downloadResultListener: DownloadHelper.ResultListener

    override fun openConcierge(javascript: String?, conciergeAvatar: String?) {
        // A concierge avatar opens only when it is neither null nor empty; the JavaScript is
        // evaluated in both cases.
        if (!conciergeAvatar.isNullOrEmpty()) {
            navigationConfig.openPusherUrl(conciergeAvatar)
        }
        navigationConfig.evaluateJavascript(javascript)
    }

    override fun onCreatedDiscussionLayer(url: String?, tracking: String?) {
        // The URL loads on the main thread, while tracking runs right away without waiting for the
        // load.
        viewModelScope.launch(Dispatchers.Main) {
            appBarState?.loadUrl(url)
        }
        tracking?.let { analyticsUtils.track(it) }
    }

    override fun onPassiveEvent() {
    }

    override fun sendCurrentWebUrl() {
        // The web URL is re-sent with its referer only for a lead screen that is a WebScreen and
        // whose web view index is not 2.
        if (isLeadScreen(currentScreen) &&
            indexOfWebView(currentScreen as BackNavigableScreen) != 2 &&
            currentScreen is WebScreen
        ) {
            (currentScreen as? WebScreen)?.let { lastWebScreen ->
                val screenUrl = lastWebScreen.screenWebview?.url
                homeEventBinding.dispatchAction(HomeEvent.LoadUrlWithReferer(lastWebScreen, screenUrl))
            }
        }
    }

    override fun getGroupScreen(
        title: String?,
        groupId: String?,
        sectorId: String?,
        deepLink: String?,
        tabIndex: Int
    ): VendorsFragment {
        val screen = VendorsFragment.newInstance(
            title.orEmpty(),
            groupId,
            sectorId,
            deepLink,
            titleProvider(AppStrings.vendorsTitle),
            navigationConfig
        )
        // The vendors screen is registered as a deep screen in the given tab under its tag before
        // it is returned.
        navigationController.addDeepScreen(screen, tabIndex, VENDORS_FRAGMENT_TAG)
        return screen
    }

    override fun handleJsonString(jsonString: String) {
        // Tracking parses the JSON on the IO dispatcher so the caller's thread is not blocked.
        viewModelScope.launch(Dispatchers.IO) {
            trackNativeCoroutine(jsonString, viewModel = this@MainViewModel)
        }
    }

    fun openUrl(urlString: String, url: URL, tabIndex: Int, urlSource: UrlSource?) {
        // With new navigation, a URL from the more menu selects its tab first and then opens
        // there, an intent URL falls back to a tab only when no tab handled it, and any other
        // source opens directly. Without new navigation, every URL is first offered to the tabs.
        if (featureFlags.isNewNavigationEnabled()) when (urlSource) {
            UrlSource.MORE_MENU -> {
                homeEventBinding.dispatchAction(HomeEvent.SelectTab(tabIndex))
                openUrlInTab(urlString, tabIndex, false)
            }
            UrlSource.INTENT -> if (!handleUrlInTabs(url)) openUrlInTab(
                urlString,
                tabIndex,
                false
            )
            else -> openUrlInTab(
                urlString,
                tabIndex,
                urlSource == UrlSource.PLANNING_TOOLS
            )
        } else if (!handleUrlInTabs(url)) {
            // The planning-tools flag is true only when the URL came from planning tools; intent
            // and more-menu URLs always pass false.
            openUrlInTab(urlString, tabIndex, urlSource == UrlSource.PLANNING_TOOLS)
        }
    }

    override fun onScreenEvent(screen: Screen) {
        homeEventBinding.dispatchAction(HomeEvent.OpenConsent(screen))
    }

    override val favouritesFragment: Fragment
        get() {
            val listener: (title: String?) -> Unit = { forwardTrackingInfo(it) }
            // With new navigation the checklist shows the bottom tab host only when no tab index
            // is pending. Without it, the view is null, so the check is always true.
            val view = if (featureFlags.isNewNavigationEnabled()) this else null

            val configurationChangedListener: (fab: FabConfiguration) -> Unit =
                { fab ->
                    onTabHostVisibilityChanged(fab.tabHostVisible)
                    forwardFabButton(fab.fabVisible)
                    onFabConfigurationChanged(fab)
                }
            val screen = ChecklistFragment.newInstance(
                this,
                listener,
                view?.pendingTabIndex == null,
                configurationChangedListener
            )
            // Registered with no tab index, so the navigation controller's default applies.
            navigationController.addDeepScreen(screen, tag = CHECKLIST_FRAGMENT_TAG)
            return screen
        }

    fun handleNewIntentUrl(url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        homeEventBinding.dispatchAction(HomeEvent.FirebaseLog(event = "handleOnNewIntentUrl", params = bundle))
        Logger.tag("LauncherUsersAndroid").log("onNewIntent UrlHideBar: %s", url)
        // The intent flag and the tab reset come before the URL is routed, so the loading that
        // follows starts from fresh tabs.
        comesFromIntent = true
        tabsModel.reset()
        // Deep links load directly. Other URLs are checked with a HEAD request only when the
        // Branch manager does not open them itself, so a Branch URL is never requested twice.
        if (deepLinkChecker.isDeepLink(url)) {
            loadUrlAsync(url)
        } else if (!branchManager.isOpenUrl(url)) {
            homeEventBinding.dispatchAction(HomeEvent.CheckUrlHeadResponse(url))
        }
    }

    override fun appForceImportContacts(errorCallbackBase64: String?, targetUrlJSONBase64: String?) {
        // A null or invalid callback makes Base64.decode throw here, before anything is launched.
        // The target JSON is optional and stays null when it is absent.
        val decodedCallback = String(Base64.decode(errorCallbackBase64, Base64.DEFAULT))
        val targetUrlJSON = targetUrlJSONBase64?.let { String(Base64.decode(it, Base64.DEFAULT)) }
        viewModelScope.launch(Dispatchers.Main) {
            importContacts(decodedCallback, targetUrlJSON)
        }
    }

    override fun handleUrlLoad(url: String?) {
        url?.let {
            // With new navigation the URL goes to the position equal to tabCount, one past the
            // last tab index. Otherwise the toggles pick the tab from the URL and the menu models.
            val position = if (featureFlags.isNewNavigationEnabled()) tabCount else featureToggles.getTabIndex(url, menuModels)
            homeEventBinding.dispatchAction(HomeEvent.LoadUrlOnTab(url, position))
        }
    }

    fun handleError(e: Throwable) {
        // Before API 33 a download that needs storage permission asks for WRITE_EXTERNAL_STORAGE
        // with request code 5. Any other error, or any error on API 33 and later, only shows a
        // long download-error toast.
        if (SdkVersionUtil.isApi33OrLater().not() && e is DownloadHelper.PermissionRequiredException) {
            PermissionRequester.requestPermissions(
                activityProvider(),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                5
            )
        } else {
            homeEventBinding.dispatchAction(
                HomeEvent.ShowToast(
                    HomeEvent.ShowToast.Message.ResourceMessage(AppStrings.downloadError),
                    Toast.LENGTH_LONG
                )
            )
        }
    }

    override fun updateTabBar() {
        val urlZendesk = urlConfig.getWebUrl()
        val domainZendesk = urlConfig.getDomain()
        // Auth cookies are set for the web URL and domain before the tab bar is rebuilt, then the
        // header is reset to logged out with no avatar and zero messages, and the home tab is
        // shown.
        analyticsSession.setAuthCookies(urlZendesk, domainZendesk)
        navigationModel.updateTabBar()
        updateUserHeader(false, "", 0)
        showHomeTab()
    }

    fun handleDownloadResult(
        file: File,
        downloadResultListener: DownloadHelper.ResultListener
    ) {
        // The downloaded file is handed on only for FileDownloadCallback listeners and only while
        // no session is started; in every other case the result is dropped.
        if (downloadResultListener is FileDownloadCallback && isSessionStarted().not()) {
            setSideMenuEnabled(true)
            downloadResultListener.onDownloaded(activityProvider(), file)
        }
    }

    override fun handleBarsMode(visibility: String?, lock: String?) {
        val visibilityParam = when {
            TOP.equals(visibility, ignoreCase = true) -> TOP
            BOTTOM.equals(visibility, ignoreCase = true) -> BOTTOM
            BOTH.equals(visibility, ignoreCase = true) -> BOTH
            NONE.equals(visibility, ignoreCase = true) -> NONE
            else -> null
        }

        val behaviorParam = when {
            TOP.equals(lock, ignoreCase = true) -> TOP
            BOTTOM.equals(lock, ignoreCase = true) -> BOTTOM
            BOTH.equals(lock, ignoreCase = true) -> BOTH
            NONE.equals(lock, ignoreCase = true) -> NONE
            else -> null
        }

        // Both parameters must match one of the four known values, compared ignoring case; if
        // either is unknown or null the call does nothing, so a half-valid pair never changes the
        // drawer state.
        if (visibilityParam == null || behaviorParam == null) return
        viewModelScope.launch(Dispatchers.Main) {
            // The drawer state is applied on the main thread and only while the current screen is
            // a deep screen inside the tabs; screens without a screenState are skipped.
            if (isDeepScreenInTabs(currentScreen)) {
                // If the current screen is not a BackNavigableScreen nothing will be executed
                if ((currentScreen as? BackNavigableScreen)?.screenState != null) {
                    (currentScreen as? BackNavigableScreen)?.screenState?.setDrawerState(visibilityParam, behaviorParam)
                }
            }
        }
    }

    override fun getMessagesFragment(): Fragment {
        val userId = guidStore.getCurrentUser().userId
        val listener: (title: String?) -> Unit = { forwardTrackingInfo(it) }
        val events = if (featureFlags.isNewNavigationEnabled()) this else null
        // The bottom tab host is hidden only when the pending tab index equals tabCount under new
        // navigation. Without new navigation, events is null and the host is always enabled.
        val enableBottomTabHost: Boolean = events?.pendingTabIndex != tabCount
        val screen = GuestListDialog.newInstance(userId, null, this, listener, enableBottomTabHost)

        navigationController.addDeepScreen(screen, tag = MESSAGES_FRAGMENT_TAG)
        return screen
    }

    fun onMoreMenuItemClick(position: Int) {
        // Nothing is opened while the activity is finishing. The position must be a valid index
        // into menuModels.
        if (isActivityFinishing().not()) {
            val tab = menuModels[position]
            when (tab) {
                is IndexedNavigationTab -> selectTabWithContent(tab, position)
                is BasicNavigationTab -> openMyToolsTab(tab)
                is SimpleNavigationTab -> openMoreMenuTab(tab)
            }
        }
    }

    override fun manageAppJavascript(
        action: String?,
        javascript: String?,
        icon: String?,
        isActiveWebViewFragment: Boolean,
        javascriptInterfaceManager: JavascriptInterfaceManager?
    ) {
        // Actions do nothing without both an interface manager and an action. The floating button
        // changes only apply when the web view fragment is active, and they animate over 500 ms.
        if (javascriptInterfaceManager != null && action != null) {
            when (action) {
                JAVASCRIPT -> {
                    javascriptInterfaceManager.setPrimaryAction(action, javascript, icon)
                    // Tab and planning-tool refreshes run on the main thread because the callback
                    // may arrive from a JavaScript thread.
                    if (isActiveWebViewFragment) viewModelScope.launch(Dispatchers.Main) { resetTabs() }
                }
                JAVASCRIPT_NAVBAR -> {
                    javascriptInterfaceManager.setSecondaryAction(action, javascript, icon)
                    if (isActiveWebViewFragment) viewModelScope.launch(Dispatchers.Main) { onPlanningToolsUpdated() }
                }
                SHOW_FLOATING_BUTTON -> if (isActiveWebViewFragment) homeEventBinding.dispatchAction(HomeEvent.AnimateFab(show = true, duration = FAB_ANIMATION_DELAY, javascriptInterfaceManager = javascriptInterfaceManager))
                HIDE_FLOATING_BUTTON -> if (isActiveWebViewFragment) homeEventBinding.dispatchAction(HomeEvent.AnimateFab(show = false, duration = FAB_ANIMATION_DELAY, javascriptInterfaceManager = javascriptInterfaceManager))
            }
        }
    }

    override fun setAuthLinks(authLink: String, unauthLink: String) {
        // New navigation opens planning tools with both links; the older path chooses one link by
        // authentication state.
        if (featureFlags.isNewNavigationEnabled())
            openPlanningTools(authLink, unauthLink)
        else
            openLinkByAuth(authLink, unauthLink)
    }

// region companion object

    companion object {
        private const val MESSAGES_FRAGMENT_TAG = "guestListFragment"
        private const val CHECKLIST_FRAGMENT_TAG = "checklistFragment"
        private const val VENDORS_FRAGMENT_TAG = "vendorsFragment"

        private const val FAB_ANIMATION_DELAY = 500L

        private const val JAVASCRIPT = "JAVASCRIPT"
        private const val JAVASCRIPT_NAVBAR = "JAVASCRIPT_NAVBAR"
        private const val SHOW_FLOATING_BUTTON = "SHOW_FLOATING_BUTTON"
        private const val HIDE_FLOATING_BUTTON = "HIDE_FLOATING_BUTTON"

        private const val TOP = "top"
        private const val BOTTOM = "bottom"
        private const val BOTH = "both"
        private const val NONE = "none"
    }

// endregion
}
