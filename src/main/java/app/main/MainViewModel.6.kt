package app.main

import android.app.Activity
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import app.chat.view.ChatView
import app.consent.model.ConsentManager
import app.cookies.CookieStore
import app.disposables.DisposableOwner
import app.endpoints.UrlConfig
import app.fab.FabConfiguration
import app.flags4.FeatureFlags
import app.home.events.HomeEvent
import app.home.events.UrlSource
import inbox.conversation.InboxConversationFragment
import app.koin.KoinAware
import app.logger.Logger
import app.login.dialog.LoginDialogLauncher
import app.moremenu.MoreMenuManager
import net.wellavik.launcher.utils.SessionTimer
import app.ratings.RatingPrompt
import app.review7.ReviewContract
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.screens.BackNavigableScreen
import app.screens.WebScreen2
import app.session5.Command
import app.strings.AppStrings
import app.url.UrlChecker
import app.user.UserStateManager
import app.vendor.favorites.SearchState
import app.vendor.favorites.VendorsFragment
import app.version.AppVersionSaver
import app.web.toolbar.WebToolbarMenu
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.SolnoVoController
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import solnovo.PlannerSolnoVoController
import et.b1_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.launcher.models.MoreMenu
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersActivity
import net.wellavik.launcher.presentation.vendors.filters.expanded.FiltersExpandedActivity
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.FilterListener
import app.json.JsonStream
import net.wellavik.launcher.utils.WebNavigationUtils
import java.net.MalformedURLException

class MainViewModel : ViewModel(), MainView, RxSubscriber by RxSubscriberImpl(), DisposableOwner, KoinAware, Converter {

    /**
     * Starts at -1, which getDisplayedTab returns until some other path sets a tab.
     */
    private var badgeCount = -1
    private var storedIndex = 0

    private lateinit var analyticsTracker: AppVersionSaver
    private lateinit var analyticsSession: CookieStore
    private lateinit var sessionStore: ConsentManager
    private lateinit var urlConfig: UrlConfig
    private lateinit var authRepository: UserStateManager
    private lateinit var isShowingChatDialog: () -> Boolean
    private var chatEnabled = false
    private var initialized = false
    private lateinit var chatManager: ChatView
    private lateinit var featureFlags: FeatureFlags
    private lateinit var authTokenStore: MoreMenuManager
    private lateinit var appStateProvider: LoginDialogLauncher
    private lateinit var navigationController: PlannerSolnoVoController
    private lateinit var guestSession: ReviewContract
    private lateinit var titleProvider: (Int) -> String
    private var pendingTabIndex2: String? = null
    private lateinit var screenName: String
    private lateinit var activityProvider: () -> ActivityHolder
    private lateinit var downloadHelper: DownloadHelper
    private lateinit var branchManager: UrlChecker
    private lateinit var chatRepository: JsonStream
    private lateinit var appLinksRepository: Lazy<*>
    private lateinit var onResumeAction: Command
    private lateinit var analyticsUtils: AnalyticsUtils
    private lateinit var activityTransitionManager: SessionTimer
    private lateinit var permissionChecker: WebNavigationUtils
    private lateinit var adManager: RatingPrompt

    override fun openExternalUrl(url: String?, type: String) {
        setFilterListener(FilterListener(activityProvider()))
        pendingTabIndex2 = type
        downloadHelper.download(url).subscribeOn(up.a_2.b()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file -> getStore().dispatchAction(HomeEvent.DownloadImage(file, type, getTabListener())) },
                { e -> onError2(e) })
            .addTo(disposables)
    }

    fun syncLoginCookies(cookies: Cookies?, callback: String?) {
        (navigationController.getCurrentScreen() as? WebScreen2)?.getWebView()?.let { webView ->
            if (cookies != null) {
                // The uc value falls back to an empty string, so the script text never contains
                // the literal "null" for it.
                val uc = cookies.uc ?: ""
                val accessToken = cookies.tkwwAccessToken.orEmpty()
                val refreshToken = cookies.tkwwRefreshToken.orEmpty()
                // Without a uc value the access and refresh tokens are passed as well.
                val jsCode = if (cookies.uc != null) "ensureAppLogin('${cookies.userId}', '${cookies.userType}', '${cookies.phpSessionId}', '$uc');"
                else "ensureAppLogin('${cookies.userId}', '${cookies.userType}', '${cookies.phpSessionId}', '$uc', '$accessToken', '$refreshToken');"
                // The callback receives the script's result together with the same web view and
                // cookies, so any follow-up acts on the screen that ran the login script.
                webView.evaluateJavascript(jsCode) { result ->
                    evaluateCallbackWithCookies(webView, callback, this, cookies, result)
                }
            }
        }
    }

    override fun callNativeAction(fileName: String?, filePath: String?, fileType: String?) {
        viewModelScope.launch(b1_2.c()) {
            // Empty values stay null, the rest are Base64 encoded.
            fun decode(value: String): String? =
                if (value.isEmpty()) null
                else String(Base64.decode(value, Base64.DEFAULT))

            // While the chat dialog is showing nothing is stored and no alert is dispatched, so
            // the whole request is dropped rather than deferred.
            if (!isShowingChatDialog()) getDeepLinkHandler().apply {
                setFileName(fileName)
                setFilePath(filePath?.let { decode(it) })
                setFileType(fileType?.let { decode(it) })
            }.also {
                getStore().dispatchAction(HomeEvent.ShowAlert)
            }
        }
    }

    override fun getJavascriptInterfaceManager(): WebToolbarMenu? {
        return runCatching {
            val hasValue = getCurrentScreen() is BackNavigableScreen
            when {
                // The toolbar menu is returned only for a back-navigable screen while login is
                // pending; any exception is printed and yields null.
                hasValue && isLoginPending() -> (getCurrentScreen() as? BackNavigableScreen)?.getScreenState()?.getToolbarMenu()
                else -> null
            }
        }.onFailure { throwable ->
            throwable.printStackTrace()
        }.getOrNull()
    }

    override fun openHome() {
        if (featureFlags.isFiltersScreenEnabled()) {
            val activity: Activity = activityProvider()
            FiltersActivity.start(
                activity,
                SearchState.getGroupId(),
                SearchState.getSectorId(),
                SearchState.getCategoryName(),
                true,
            )
        } else if (featureFlags.isExpandedFiltersEnabled()) {
            val filters =
                HashMap<String, String?>().apply {
                    put("id_grupo", SearchState.getGroupId())
                    put("id_sector", SearchState.getSectorId())
                }
            FiltersExpandedActivity.start(
                activityProvider(),
                filters,
                getGuestFlagValue(),
                true,
                null,
            )
        }
    }

    override fun hideKeyboard() {
        disableClickInTabHost()
        // The refresh is scheduled before the scroll reset, with a 750 delay in the units
        // scheduleRefresh takes.
        getNavigationConfig().scheduleRefresh(750)
        getNavigationConfig().resetScroll()
    }

    override fun setTabVariable(type: String?, value: String?, index: Int) {
        viewModelScope.launch(b1_2.c()) {
            val list = navigationController.getArrayWithInitialTabsFragments()
            // An index outside the initial tab list is ignored silently, which keeps
            // getCurrentScreenOfTab from being called with an out-of-range index.
            if (index >= 0 && index < list.size) {
                val screen = navigationController.getCurrentScreenOfTab(index)
                if (screen.isDeepScreenInTabs())
                    (screen as? BackNavigableScreen)
                        ?.run {
                            getScreenState()?.run {
                                // Only the "reduced" type updates the variable; any other type,
                                // including null, leaves the screen state unchanged.
                                if (TextUtils.equals(type, "reduced"))
                                    (screen as BackNavigableScreen).getScreenState()
                                        ?.setVariable(value)
                            }
                        }
            }
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        // The bottom bar visibility is what isPendingNavigation later reports.
        initialized = visible
    }

    private fun findTabIndex(): Int {
        return if (featureFlags.isDynamicTabsEnabled()) {
            // Returns -1 when no menu item has the tools title, so callers must handle a missing
            // tab.
            getMenuModels().indexOfFirst { item -> item.getTitle() == AppStrings.TOOLS_TAB }
        } else {
            // With dynamic tabs off the tools tab is assumed to sit at the fixed position 3.
            3
        }
    }

    override fun showLogoutDialog() {
        initUserAgent()

        getTabsModel()
            .setup(
                { getAppBarState() },
                onAction@{ destination, analytics ->
                    destination
                        ?.let { path ->
                            val index =
                                navigationController.getCurrentIndex()
                                    .takeIf { featureFlags.isDynamicTabsEnabled() } ?: 0
                            loadUrlInTab(path, index, UrlSource.MORE_MENU)
                            // Tracking is sent only after the URL has been handed to loadUrlInTab,
                            // and an empty tracking string is skipped.
                            analytics
                                ?.takeIf { trackingValue -> trackingValue.isNotEmpty() }
                                ?.let { tracking ->
                                    analyticsUtils
                                        .trackInWebView(
                                            tracking,
                                        )
                                }
                        }
                },
                onAction@{ avatar, script ->
                    getNavigationConfig().scrollToBottom()
                    // An empty avatar URL is ignored so an existing avatar is not overwritten with
                    // nothing.
                    avatar
                        ?.takeIf { avatarUrl -> avatarUrl.isNotEmpty() }
                        ?.let { getAbTestProvider().setAvatarUrl(it) }
                    getNavigationConfig().evaluateJavascript(script)
                },
            )
        // The refresh runs after setup so the first render already has both action handlers
        // attached.
        getTabsModel().refresh()

        handleDeviceToken()
        clearSession()
        clearPermissionActivityDate()
        guestSession.setAppVersion(screenName)
        // A session is recorded for the rating prompt only while that flag is on; other startup
        // steps run regardless.
        if (featureFlags.isRatingPromptEnabled()) adManager.recordSession()
        onResumeAction.invoke()
    }

    override fun getSearchScreen(broadSearch: String): VendorsFragment {
        val instance =
            VendorsFragment.newInstance(
                broadSearch,
                titleProvider(AppStrings.VENDORS),
                getNavigationConfig(),
            )
        // The fragment is pushed onto the deep navigation stack before being returned, so the
        // caller receives a screen that is already shown.
        navigationController.addDeepScreen(instance, tag = "vendorsFragment")
        return instance
    }

    override fun getDisplayedTab(): Int = badgeCount

    fun showFab(fabConfiguration: FabConfiguration) {
        getStore().dispatchAction(HomeEvent.ClickFab(fabConfiguration))
    }

    override fun loadUrlInTab(urlString: String, tabIndex: Int, urlSource: UrlSource) {
        runCatching {
            val url = permissionChecker.parseUrl(urlString)
            val host = url.host
            // The inner try only catches MalformedURLException from the host checks; any other
            // failure, including a null host, falls to the outer runCatching and is only printed.
            try {
                when {
                    // A Play Store link is treated like a malformed URL so the catch below sends
                    // it out as an intent rather than loading it in a tab or external activity.
                    host!!.contains("play.google.com") -> {
                        throw MalformedURLException()
                    }

                    urlConfig.isOwnDomain(host) -> openUrl(urlString, url, tabIndex, urlSource)
                    else -> getStore().dispatchAction(HomeEvent.OpenWithExternalActivity(urlString))
                }
            } catch (e: MalformedURLException) {
                // Both a malformed URL and a Play Store link end here, handing the raw string to
                // the system as an intent.
                getStore().dispatchAction(HomeEvent.SendIntentUrl(urlString))
            }
        }.onFailure(Throwable::printStackTrace)
    }

    private fun stripChatParam(nextWebScreen: WebScreen2): String? =
        if (nextWebScreen.getWebView()?.url != null) {
            val currentUrl = nextWebScreen.getWebView()?.url
            currentUrl
                ?.replace("?forceNoChat=1", "")
                ?.replace("&forceNoChat=1", "")
        } else {
            null
        }

    private fun openConversation2(conversationId: Int) {
        InboxConversationFragment.newInstance(
            conversationId,
            {
                // Closing the conversation pops it before refreshing, so the refresh applies to
                // the screen underneath.
                navigationController.goToPreviousFragment()
                onRefreshRequested()
            },
            {
                onRefreshRequested()
            },
            { unreadCount ->
                updateMessageBadge(unreadCount)
                onRefreshRequested()
            },
            { conversationUrl ->
                getStore().dispatchAction(
                    HomeEvent.HandleLaunchUrl(conversationUrl),
                )
            },
            { show ->
                getStore().dispatchAction(
                    HomeEvent.HandleChatBubbleVisibility(show, getNavigationConfig().isInputEnabled()),
                )
            },
        ).also { screen ->
            navigationController.addDeepScreen(
                screen,
                tag = "inboxConversationFragment",
            )
        }
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    override fun isPendingNavigation() = initialized

    private fun openLinkByAuth(authLink: String, unauthLink: String) {
        // The link is chosen by login state at call time; a later login change does not re-pick
        // it.
        val url = if (getNavigationModel().isLoggedIn()) authLink else unauthLink
        runCatching {
            val parsedUrl = permissionChecker.parseUrl(url)
            // Loading in tab 0 happens only when shouldOverrideUrl has not already handled the
            // URL.
            if (!shouldOverrideUrl(null, parsedUrl)) {
                loadUrlInTab(url, 0, UrlSource.PLANNING_TOOLS)
            }
        }.onFailure {
            it.printStackTrace()
            loadUrlInTab(url, 0, UrlSource.PLANNING_TOOLS)
        }
    }

    override fun updateMoreMenuUser(moreMenuUser: MoreMenu.User?) {
        viewModelScope.launch(b1_2.c()) {
            UpdateHomeTabCoroutine(moreMenuUser, this@MainViewModel)
        }
    }

    override fun isHomeTabActive() = featureFlags.isHomeTabEnabled() && getNavigationModel().isLoggedIn() && getNavigationModel().isVerified()

    override fun onLogoutStateChanged(logout: Boolean) {
        // On logout the store is reset and all secondary deep fragments are removed before screens
        // are notified, so only the remaining screens get onAuthChanged.
        if (logout) {
            getStore().dispatchAction(HomeEvent.Reset)
            Logger.log("onAuthChanged: User is logging out --> Remove all secondary deep fragments")
            navigationController.apply {
                removeAllDeepFragments()
                showHomeTab()
            }
        }

        // Every remaining screen is told about the change, web screens with their position and
        // whether they are current, native ones through a refresh callback.
        navigationController.getAllScreensSolnoVo().forEachIndexed { index, deepScreen ->
            if (deepScreen is WebScreen2) {
                deepScreen.onAuthChanged(
                    index,
                    logout,
                    deepScreen == getCurrentScreen(),
                    isShowingChatDialog(),
                )
            } else {
                Logger.log("Native screen - onAuthChanged: Refresh")
                (deepScreen as? SolnoVoController.Callback)?.onReturnFromScreen(true)
            }
        }
        // The chat dialog is reloaded last, after all screens have reacted to the new auth state.
        getStore().dispatchAction(HomeEvent.ReloadChatDialog(logout))
    }

    override fun getStoredIndex(): Int = storedIndex
}
