/*
 * Drives the main screen. Calls from web pages, tabs, login managers, realtime events and activity
 * lifecycle callbacks are turned into navigation on the PlannerDeepNavigationController or into
 * events for the screen to carry out. Most UI work is emitted rather than done here: HomeEvent
 * values go to homeEvents, MainEvent values to uiEvents and ScreenAction values to screenActions,
 * each through dispatchAction. The LiveData fields at the end carry state to the native home tab.
 * RxJava work (logins, downloads, contacts, realtime channels) joins the shared disposables, which
 * onCleared disposes. Mutable fields such as tabIndex, pendingTabIndex, pendingAction, intent and
 * comesFromIntent are shared by tab selection, intent handling and saved-state restore, so the
 * lifecycle methods must set them before the tab and intent paths read them.
 */
package app.main

import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.url.UrlChecker
import app.chat3.ChatStatusHandler
import app.chat3.ChatTrackingHandler
import app.chat3.NativeChatManager
import app.chat.view.ChatView
import com.google.android.material.tabs.TabLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import consent.onetrust.ConsentManager
import app.cookies.CookieStore as CookiesManager
import app.deeplink.DeepLinkTracker
import solnovo.PlannerDeepNavigationController
import app.endpoints.UrlConfig
import app.notifications.FirebaseTokenManager
import app.flags4.FeatureFlags
import app.webview.GeoLocationManager
import app.ratings.RatingPrompt
import app.home.events.HomeEvent
import deeplink.DeepLinkHandler
import java.net.URL
import org.koin.mp.KoinPlatformTools as KoinContext
import timber.log.Timber as Logger
import app.login.dialog.LoginDialogLauncher
import app.navigation.tabs.BasicNavigationTab
import app.navigation.tabs.NavigationTab
import app.navigation.tabs.SimpleNavigationTab
import app.moremenu.MoreMenuManager
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.launcher.utils.AuthUrlChecker
import net.wellavik.launcher.utils.ContactsManager
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.FileChooserHandler
import net.wellavik.launcher.utils.LocationUrlResolver
import net.wellavik.launcher.utils.SessionTimer
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore
import net.wellavik.planner.ui.views.webview.NestedScrollWebView
import app.pusher.client.PusherClient
import app.json.JsonStream
import app.review7.ReviewContract
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import app.screens.BackNavigableScreen
import app.session5.Command
import events.SharedEvents
import survey.SurveyManager
import app.home.tabs.HomeTabs
import session.UserProvider
import app.user.state.UserStateManager
import app.version.AppVersionSaver
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.interfaces.NativeScreen
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerError
import java.net.MalformedURLException
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.data.network.models.vendors.ProvidersCity
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersActivity
import net.wellavik.launcher.presentation.vendors.filters.expanded.FiltersExpandedActivity
import org.json.JSONException
import org.json.JSONObject
import app.actions.ActionHandler
import app.chat3.ChatManagerInteractor
import homescreen.HomeFragment
import providers.ui.ProvidersNavigator
import fragments.ProvidersHubFragment
import app.screens.ToolbarWebScreen as WebScreen
import app.webview.WebViewFragment
import android.webkit.WebView
import auth.gateway.AuthJsCallbackData
import auth.gateway.GatewayOrigin
import chat.ChatRepository
import content.ContentRepository
import headers.RequestHeadersManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.navigation.tabs.IndexedNavigationTab
import app.screens.ToolbarWebScreen
import timber.log.Timber
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation.tabs.FragmentNavigationTab
import app.screens.ToolbarWebScreen as WebFragment
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import events.MainEvent
import guestlist.presentation.dialog.GuestListFragment
import java.io.File
import java.util.concurrent.TimeUnit
import net.wellavik.planner.multi.guestlist.presentation.fragments.home.model.GuestListNavigator
import org.json.JSONArray
import pending.PendingAction
import ui.R
import android.content.Context
import android.content.pm.PackageManager
import android.net.NetworkInfo
import app.pusher.model.JsonPayload
import livedata.Event
import net.wellavik.launcher.utils.DefaultDownloadListener
import network.Connectivity
import resources.AppStrings
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import actions.ScreenAction
import android.Manifest
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import auth.AuthRepository
import chatmodel.ChatEvent
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import deepscreens.TabScreen
import guestbar.GuestBarController
import javascript.JavascriptCall
import net.wellavik.launcher.presentation.community.creatediscussion.model.DiscussionTypeSelector
import notification.InAppNotification
import preferences.GuestPreferences
import pusher.PusherSubscriptionEvent
import pusher.PusherSubscriptionEventData
import pusher.PusherSubscriptionEventLead
import pushererror.PusherSubscriptionException
import screens.ChatListScreen
import app.screens.ToolbarWebScreen as LeadScreen
import app.screens.ToolbarWebScreen as WebViewScreen
import subscription.PusherSubscriber
import app.taskdetail.TaskDetailFragment
import android.widget.Toast
import app.checklist.accessibility.ChecklistFragment
import com.bravatec.android.lib.navigation.interfaces.Screen
import app.home.events.UrlSource
import app.vendor.favorites.VendorsFragment
import fab.FabConfiguration
import net.wellavik.launcher.utils.DeepLinkChecker
import net.wellavik.launcher.utils.FileDownloadCallback
import android.app.Activity
import inbox.conversation.InboxConversationFragment
import app.vendor.favorites.SearchState
import app.web.toolbar.WebToolbarMenu
import app.menu.adapter.MoreMenuAdapter as MenuAdapter
import net.wellavik.launcher.models.MoreMenu
import net.wellavik.launcher.utils.FilterListener
import android.util.Log
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.SingleSource
import app.navigation.FragmentHost
import app.common.dismiss.Dismissible
import net.wellavik.core.core_domain_tracking.domain.entities.OriginZone
import app.host.ChecklistHost
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.oauth.managers.google.GoogleManagerError
import com.google.gson.Gson
import inbox.home.InboxHomeFragment
import managetask.ManageTaskFragment

/**
 * Presenter of the main screen (MainView): tabs, web navigation, login state, menus, chat and
 * deep links. MainViewModelDefinition builds it from a MainViewHolder.
 */
@Suppress("LargeClass", "TooManyFunctions")
class MainViewModel(
    private val setAppVersionUC: AppVersionSaver,
    private val consentManager: ConsentManager,
    private val moreMenuManager: MoreMenuManager,
    private val userStateManager: UserStateManager,
    val chatManager: ChatView,
    private val loginDialogManager: LoginDialogLauncher,
    private val analyticsUtils: AnalyticsUtils,
    private val branchManager: UrlChecker,
    private val downloadHelper: DownloadHelper,
    private val contactsManager: ContactsManager,
    private val innerNavigationDispatcher: DeepLinkHandler,
    private val plannerDeepNavigationController: PlannerDeepNavigationController,
    private val deepLinkTracker: DeepLinkTracker,
    private val urlManager: LocationUrlResolver,
    private val uploadManager: FileChooserHandler,
    private val realtimeClient: JsonStream,
    private val reviewsViewModel: ReviewContract,
    private val pusherClient: PusherClient,
    private val sharedEvents: SharedEvents,
    private val addNewSessionUC: Command,
    private val surveyManager: SurveyManager,
    private val getMainTabs: HomeTabs,
    private val endpointsConfig: UrlConfig,
    private val userProvider: UserProvider,
    private val chatStatusManager: ChatStatusHandler,
    private val nativeChatManager: NativeChatManager,
    private val flagSystemManager: FeatureFlags,
    private val activityTransitionManager: SessionTimer,
    private val onboardingCookies: CookieStore,
    private val firebaseTokenManager: FirebaseTokenManager,
    private val cookiesManager: CookiesManager,
    private val webUtils: WebNavigationUtils,
    private val ureqUtils: AuthUrlChecker,
    private val preferencesProvider: PreferencesProvider,
    private val happyMomentsManager: RatingPrompt,
    private val facebookManager: FacebookManager,
    private val googleManager: GoogleManager,
    private val getSelectedTabPosition: () -> Int,
    private val isShowingChatDialog: () -> Boolean,
    private val getSlidingUpPanelState: () -> SlidingUpPanelLayout.PanelState?,
    private val getIdCustomUser: () -> String?,
    private val isActivityFinishing: () -> Boolean,
    private val getCurrentUrlOfHomeTab: () -> String?,
    private val getTabAt: (Int) -> TabLayout.Tab?,
    private val appVersion: String,
    private val activityProvider: () -> ActivityHolder,
    private val stringProvider: (Int) -> String,
    private val dispatchInnerNavigationMain: (Int, URL?, URL) -> Boolean,
    private val geoLocationManager: GeoLocationManager,
    private val chatRepository2: ChatRepository,
    private val contentRepository: ContentRepository,
    private val requestHeadersManager: RequestHeadersManager,

    private val guestBarController: GuestBarController
) : ViewModel(),
    MainView,
    KoinComponent,
    Converter,
    Dismissible,
    ChecklistHost,
    RxSubscriber by RxSubscriberImpl() {

    // These MainView properties hand out constructor collaborators directly, so navigationConfig
    // is the same object as chatManager, tabsModel is moreMenuManager and navigationModel is
    // userStateManager.
    override val navigationConfig: ChatView get() = chatManager
    override val tabsModel: MoreMenuManager get() = moreMenuManager
    override val navigationModel: UserStateManager get() = userStateManager

    // Set to the type argument by openUrlWithType and openExternalUrl, not to a URL.
    var currentUrl: String? = null

    // The launch intent stored by setLaunchIntent and handleIntentAction. onResume replays it
    // through onNewIntent once and then clears it, and onRestoreInstanceState clears it so a
    // restored screen does not open it again.
    var intent: Intent? = null
    // Read by getDisplayedTab, whose value onSaveInstanceState stores under SavedCurrentTabIndex.
    var badgeCount: Int = 0
    // Written by setCurrentTabIndex and onRestoreInstanceState, and read back as
    // unreadMessageCount and tabCount. onSaveInstanceState stores it as
    // SavedCurrentDeepScreenIndex.
    var currentDeepScreenIndex: Int = 0
    var logoutDialog: Disposable? = null

    // Set by handleNewIntentUrl, setFromIntent and a state restore. While true, openMoreMenuTab
    // does not force the menu open and showOfflineMessage does nothing.
    var comesFromIntent = false
    var chatEnabled = false
    // Written by setBackButtonVisible and returned as isMenuOpen.
    var isLoadingScreen = false
    // True while a Facebook or Google login is running; each login clears it when it ends.
    // showOfflineMessage does nothing while it is set.
    var clickInTabHostDisabled = false

    var isAppVersionUpdated = false
    // Set in onPause and cleared two seconds after onResume.
    var hasPendingNavigation = false
    var hasPendingRefresh = false


    private val chatEventHolder: RxSubscriberImpl = RxSubscriberImpl()

    // ChannelSupplier() invokes the object's operator and returns a MutableSharedFlow with no
    // replay and no buffer. An event emitted while nothing collects is dropped, and emit suspends
    // until every collector has taken it.
    private val lazyTokenHolder = lazy { ChannelSupplier() }

    // The lazy value is created once, so every read returns the same flow.
    override val homeEvents: MutableSharedFlow<HomeEvent> get() = lazyTokenHolder.value

    // What the main screen does in answer (panel, back, tab host), and what a screen asks of it.
    val uiEvents = MutableSharedFlow<MainEvent>()
    // Like homeEvents, both flows have no replay, so a screen that starts collecting late misses
    // what was sent before it began.
    val screenActions = MutableSharedFlow<ScreenAction>()

    // handleLoginResult pushes into this subject and observeAuthJsGateway reads it. A
    // PublishSubject keeps no value, so only results sent after the subscription in init are seen.
    private val authResultFlow = lazy { EmptyAuthResultSupplier() }

    // Initialisers and init blocks run in text order, so this block can only use members declared
    // above it. authResultFlow and uiEvents already exist here, which lets both observers start
    // during construction.
    init {
        observeJavascriptConsent()
        observeAuthJsGateway()
    }

    // Resolved from Koin on first use instead of through the constructor, in the lazy mode that
    // KoinPlatformTools chooses.
    private val trackingInfoSender: ChatTrackingHandler by lazy(KoinContext.defaultLazyMode()) {
        getKoin().get<ChatTrackingHandler>()
    }

    // Resolved from Koin on first use. handleAction and getChecklistScreenProvider both read this
    // same instance.
    private val checklistActionHandler: ActionHandler by lazy(KoinContext.defaultLazyMode()) {
        getKoin().get<ActionHandler>()
    }

    // HomeTabs.createTabs runs once, on the first read of menuModels. Every tab index lookup below
    // depends on the order of this list.
    private val mainTabsList = lazy { getMainTabs.createTabs() }

    // Position of the more-menu tab among the main tabs, or null when there is none
    private val appLinksRepository = lazy {
        // indexOfFirst gives -1 when no tab matches, and takeIf turns that into null. Example:
        // with tabs [Indexed, Indexed, Basic, Simple] this is 3.
        menuModels.indexOfFirst { it is SimpleNavigationTab }.takeIf { it != -1 }
    }

    // Position of the first BasicNavigationTab among the main tabs, or null when there is none
    private val contentTabIndex = lazy {
        // getContentTabIndex returns this value. With tabs [Indexed, Indexed, Basic, Simple] it is
        // 2. openPlanningToolsLink falls back to 0 without one, and onBackPressed then never
        // treats a tab as the content tab.
        menuModels.indexOfFirst { it is BasicNavigationTab }.takeIf { it != -1 }
    }

    // Position of the first tab with content (the home tab), where the app starts
    private val initialTabIndex = lazy {
        // Example: with tabs [Indexed, Indexed, Basic, Simple] this is 0. currentTabIndex and
        // isCounterAtLimit compare the tab bar's selected position against it.
        menuModels.indexOfFirst { it is IndexedNavigationTab }.takeIf { it != -1 }
    }

    var currentStep: Int = 1

    // handleNewIntentUrl asks this checker whether an incoming URL is a deep link. It is built
    // from the same UrlConfig as every other URL check here.
    private val deepLinkChecker = DeepLinkChecker(endpointsConfig)
    // When set, selectMainTab rebuilds a missing menu and flags a reload before clearing it.
    // scrollToTab treats KeepTab as a request to skip one tab switch.
    private var pendingAction: PendingAction? = null

    fun getPendingAction(): PendingAction? = pendingAction

    fun setPendingAction(action: PendingAction?) {
        pendingAction = action
    }

    // navigationModel and navigationConfig are getters, so they already resolve to
    // userStateManager and chatManager here. Registering this object lets both call back through
    // the MainView interface from now on.
    init {
        navigationModel.setView(this)
        navigationConfig.bindViewModel(this)
    }

    var isFirstLoad: Boolean = true

    private fun showDefaultScreen() {
        homeEvents.dispatchAction(HomeEvent.Pop)
    }

    // A null URL sends nothing. canHandleResponse always returns true, so the handler may act on
    // any response, and the chat view is passed as the interactor.
    private fun sendTrackingInfo(trackingInfoUrl: String?) {
        trackingInfoUrl?.let {
            trackingInfoSender.handleTrackInfoResponse(
                trackInfoUrl = it,
                nativeChatManager = nativeChatManager,
                chatManagerInteractor = navigationConfig,
                canHandleResponse = { true },
            )
        }
    }

    // Any cookie left by onboarding is copied into the cookie manager first, so the login check
    // below already sees it. Without an onboarding cookie, only the state check runs.
    fun syncCookies() {
        onboardingCookies.cookie?.let { cookie ->
            val fromOnboarding = Cookies(
                cookie.phpSessionId,
                cookie.uc,
                cookie.tkwwAccessToken,
                cookie.tkwwRefreshToken,
                cookie.userId,
                cookie.userType
            )
            cookiesManager.syncCookies(
                endpointsConfig.webUrl(),
                endpointsConfig.domain,
                fromOnboarding
            )
        }
        // The branches differ only in the message, "true" or "false". Both are marked as an
        // app-start call that did not come from the login dialog.
        cookiesManager.isUserLoggedIn(endpointsConfig.domain).let {
            if (it) {
                navigationModel.isLogged(
                    message = "true",
                    fromLoginDialog = false,
                    calledAtAppStart = true
                )
            } else {
                navigationModel.isLogged(
                    message = "false",
                    fromLoginDialog = false,
                    calledAtAppStart = true
                )
            }
        }
    }

    // Only a BackNavigableScreen with a screen state is asked, and reloadIfNeeded decides for
    // itself whether to reload. Other screens are left as they are.
    private fun refreshScreenState() {
        (currentScreen as? BackNavigableScreen)?.run {
            screenState?.reloadIfNeeded()
        }
    }

    companion object {
        /**
         * Tags passed to addDeepScreen by messagesFragment, favouritesFragment and getGroupScreen.
         * Other screens pass literal tags, some with the same text.
         */
        private const val MESSAGES_FRAGMENT_TAG = "guestListFragment"
        private const val CHECKLIST_FRAGMENT_TAG = "checklistFragment"
        private const val VENDORS_FRAGMENT_TAG = "vendorsFragment"

        /**
         * Duration sent with AnimateFAB when a web page shows or hides the floating button.
         */
        private const val FAB_ANIMATION_DELAY = 500L

        /**
         * Action names a web page sends to addJavascriptAction. They are matched exactly, unlike
         * the drawer values below, which ignore case.
         */
        private const val JAVASCRIPT = "JAVASCRIPT"
        private const val JAVASCRIPT_NAVBAR = "JAVASCRIPT_NAVBAR"
        private const val SHOW_FLOATING_BUTTON = "SHOW_FLOATING_BUTTON"
        private const val HIDE_FLOATING_BUTTON = "HIDE_FLOATING_BUTTON"

        /**
         * The only values setDrawerState accepts, compared ignoring case. Any other value, for
         * either argument, makes that call return without changes.
         */
        private const val TOP = "top"
        private const val BOTTOM = "bottom"
        private const val BOTH = "both"
        private const val NONE = "none"

        /**
         * Runs a script in the web view. Its callback then syncs the given cookies, reports a
         * login (logout false) to every screen and rebuilds the session menu. The let on value
         * only runs its block, so these steps follow whatever the script returned.
         * syncLoginCookies calls this with its own instance as moveToTab.
         */
        fun evaluateCallbackWithCookies(javascript: String, value: String, moveToTab: MainViewModel, cookies: Cookies, chatManager: NestedScrollWebView) {
            chatManager.evaluateJavascript(javascript) {
                value.let {
                    moveToTab.cookiesManager.syncCookies(
                        moveToTab.endpointsConfig.webUrl(),
                        moveToTab.endpointsConfig.domain,
                        cookies
                    )
                    moveToTab.onLogoutStateChanged(false)
                    moveToTab.clearSession()
                }
            }
        }

        /**
         * Only the more-menu tab reacts. It sends SelectTab with getTabCounter, which is the
         * pending tab index or 0 when none is set. Reselecting any other tab does nothing here.
         */
        fun onMainTabReselected(
            mainTab: NavigationTab,
            invoke: MainViewModel,
        ) {
            if (mainTab is SimpleNavigationTab) {
                // Reselecting MoreMenu tab, back to the last tab with content
                Logger.tag("LauncherUsersAndroid")
                    .d("Reselecting MoreMenu tab. Moving to lastTabWithContent tab: ${invoke.getTabCounter()}")
                with(invoke) { homeEvents.dispatchAction(HomeEvent.SelectTab(getTabCounter())) }
            }
        }
    }

    // lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
    lateinit var discussionCallback: DownloadHelper.DownloadHelperCallback

    // Written by setSideMenuEnabled. handleDownloadResult delivers a file only while this is
    // false, and then sets it to true. A FileDownloadCallback therefore gets one file until
    // setSideMenuEnabled(false) runs.
    private var sessionStarted = false
    // The tab to return to, read by getTabCounter with 0 as the default. setPendingTabIndex,
    // setBackTab and onRestoreInstanceState write it.
    override var pendingTabIndex: Int? = null
    private var lastTabIndex = 0
    private var contactsPending: Boolean = false
    // Counts failed realtime subscriptions. onError retries while it is at most 3, so the counts
    // 0, 1, 2 and 3 give four retries before it stops.
    private var pusherRetries = 0

    // Example: a null pendingTabIndex gives 0, and 2 gives 2.
    fun getTabCounter(): Int = pendingTabIndex ?: 0

    fun setPendingTabIndex(index: Int) {
        pendingTabIndex = index
    }

    fun getLastTabIndex(): Int = lastTabIndex

    // Changed only through setBackEnabled, which also tells the tab host. handleLeadEvent reads it
    // through isBackNavigationEnabled.
    private var backNavigationEnabled = true
    // Held apart from the shared disposables so clearNotifications can end only the connectivity
    // stream.
    private var connectivityDisposable: Disposable? = null

    override val isBackNavigationEnabled: Boolean get() = backNavigationEnabled

    // Read from the controller on every access, never cached. Two reads in one method can
    // therefore return different screens if navigation happens between them.
    override val currentScreen: DeepScreen get() = plannerDeepNavigationController.currentScreen

    // When the tab bar's selected position equals the initial tab index, that index is returned,
    // and it is non-null in this case. Otherwise the controller's index is used. Example: initial
    // tab 0 with selected position 0 gives 0, even if the controller reports 2.
    override val currentTabIndex: Int
        get() {
            return if (!isCounterAtLimit()) {
                plannerDeepNavigationController.currentIndex
            } else {
                getInitialTabIndex() ?: plannerDeepNavigationController.currentIndex
            }
        }

    // Returns whichever listener setFilterListener stored last. Downloads read it when they
    // finish, not when they start.
    override val tabListener: DownloadHelper.DownloadHelperCallback get() = downloadResultListener

    // Returns currentDeepScreenIndex, the value setCurrentTabIndex last stored.
    override val unreadMessageCount: Int get() = currentDeepScreenIndex

    // isDismissible and hasFlag both report whether the user state manager marks the user as a
    // legacy website user.
    override fun isDismissible(): Boolean = isLegacyWebsiteUser()

    override fun hasFlag(): Boolean = isLegacyWebsiteUser()

    // Loads into currentTabIndex, which can be the initial tab rather than the controller's index.
    override fun openUrl(urlString: String) {
        loadUrlInTab(urlString, currentTabIndex)
    }

    // True when the activity's inner navigation took the URL, and callers only load the page
    // themselves on false. The tab passed is the tab bar's selected position, not currentTabIndex.
    override fun shouldOverrideUrl(currentURL: URL?, nextURL: URL): Boolean {
        return dispatchInnerNavigationMain(getSelectedTabPosition(), currentURL, nextURL)
    }

    // Does the same as updateTabBar: the auth cookies are reset, the user state is logged out and
    // the home tab is shown.
    override fun onSessionExpired() {
        updateTabBar()
    }

    override fun retry() {
        refreshState()
    }

    override fun setNotificationsEnabled(enable: Boolean) {
        nativeChatManager.setNotificationsEnabled(enable)
    }

    override fun setFavoritesVisible(value: Boolean) {
        homeEvents.dispatchAction(HomeEvent.IsLegacyWebsite(value))
    }

    override fun clearNotifications() {
        // Ends the connectivity subscription started by observeConnectivity.
        connectivityDisposable?.dispose()
    }

    fun setFilterListener(listener: DownloadHelper.DownloadHelperCallback) {
        downloadResultListener = listener
    }

    fun setLaunchIntent(intent: Intent?) {
        this.intent = intent
    }

    private fun refreshMenu() {
        javascriptInterfaceManager?.updateMenu(false)
    }

    // True when the screen is in the controller's list of all deep navigation screens, compared
    // with equals.
    private fun DeepScreen.isDeepScreenInTabs(): Boolean =
        plannerDeepNavigationController.allScreensDeepNavigation.contains(this)

    /**
     * Append the forceNoChat param to the [urlWithForceNoChat]
     * @param urlWithForceNoChat the url to check
     * @return urlWithForceNoChat with the param
     */
    fun appendNoChatParam(urlWithForceNoChat: String): String {
        var url = urlWithForceNoChat

        // Nothing is added when either form is already there. Example: "/a?b=1" becomes
        // "/a?b=1&forceNoChat=1" and "/a" becomes "/a?forceNoChat=1". stripChatParam removes both
        // forms again.
        if (url.contains("&forceNoChat=1").not() && url.contains("?forceNoChat=1").not()) {
            if (url.contains("?")) {
                url += "&forceNoChat=1"
            } else if (!url.contains("?")) {
                url += "?forceNoChat=1"
            }
        }

        return url
    }

    // Works only when the current tab's root screen is a FragmentHost; otherwise nothing happens.
    // The task picker opens in that host's fragment manager, and picking any task only dismisses
    // the host, because IntCallbackAdapter ignores the number.
    override fun openFavourites() {
        val deepScreen = plannerDeepNavigationController.getRootScreenOfTab(plannerDeepNavigationController.currentIndex)

        (deepScreen as? FragmentHost)?.let { host ->
            val taskFragment = ManageTaskFragment()
            taskFragment.setOnTaskSelected(IntCallbackAdapter(host))
            taskFragment.show(host.hostFragmentManager, ManageTaskFragment::class.java.simpleName)
        }
    }

    // Every initial tab screen except the current one is reloaded, but only while the current
    // screen is a bound lead screen. The check on currentScreen is the same for every element, so
    // either all other tabs reload or none do.
    override fun showRateDialog() {
        plannerDeepNavigationController.arrayWithInitialTabsFragments.forEach {
            if (it != currentScreen && isLeadScreenBound(currentScreen)) {
                (it as? BackNavigableScreen)?.screenState?.reloadCurrentUrl()
            }
        }
    }

    // Logged in: the first tab shows the avatar, and the badge takes numMessages only when the
    // messages flag is on. Logged out: the avatar is cleared and the badge set to 0, whatever
    // numMessages says. IsLegacyAvatar is true only for a logged-in user with a non-empty avatar
    // URL.
    override fun updateUserHeader(isUserLogged: Boolean, avatarUrl: String?, numMessages: Int) {
        homeEvents.dispatchAction(HomeEvent.IsLegacyAvatar(isUserLogged && !TextUtils.isEmpty(avatarUrl)))
        // The native home tab rebuilds its toolbar for the user.
        userDataChanged.postValue(isUserLogged)
        getTabAt(0).let { tab ->
            if (isUserLogged) {
                tab?.loadUrl(avatarUrl)

                if (flagSystemManager.isMessagesEnabled) {
                    // For a logged-in user, the badge is updated only when the messages tab exists.
                    updateMessageBadge(numMessages)
                }
            } else {
                tab?.loadUrl(url = null)
                updateMessageBadge(numMessages = 0)
            }
        }
    }

    override fun shareText(textToShare: String, type: String, dialogTitle: String, subject: String?) {
        homeEvents.dispatchAction(
            HomeEvent.ShareContent(
                dialogTitle,
                type,
                textToShare,
                subject,
            ),
        )
    }

    override fun facebookLoginWithCallback(extraParams: String?) {
        // The coroutine runs in viewModelScope, so it is cancelled with the view model, and the
        // finally block still turns clicks back on in that case.
        viewModelScope.launch {
            try {
                clickInTabHostDisabled = true

                // Null when there is no web screen to notify
                val loginDone = facebookManager.login().let { accessToken ->
                    (currentScreen as? BackNavigableScreen)?.screenState?.let {
                        // The token is put into the script in quotes. extraParams goes through
                        // Gson so it arrives as a JSON string literal, or as the word null when
                        // absent.
                        it.runJavascript(
                            "socialLoginDone('${accessToken.token}', '2', ${extraParams?.let { json -> Gson().toJson(json) }})",
                        )
                    }
                }
                // A null result means there was no web screen to receive it, so the user menu is
                // refreshed instead.
                if (loginDone == null) {
                    clearSession()
                }
            } catch (e: Throwable) {
                // A user cancelling the dialog is not treated as a failure, so the session is
                // kept. Any other error refreshes the user menu.
                if (e !is FacebookManagerError.Canceled) {
                    clearSession()
                }
            } finally {
                clickInTabHostDisabled = false
            }
        }
    }

    override fun googleLogin() {
        // This is set before the request starts. The handler chained below turns clicks back on.
        clickInTabHostDisabled = true

        // UnexpectedErrorMapper turns any error into a Failure, so the subscriber always receives
        // a Result. On success the current web screen loads the Google login URL with the token as
        // idToken. doFinally clears the click lock on either outcome, and the subscription joins
        // disposables so onCleared ends it.
        googleManager.login()
            .onErrorResumeNext { UnexpectedErrorMapper(it) }
            .doFinally { clickInTabHostDisabled = false }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is Success -> {
                        (currentScreen as? BackNavigableScreen)?.screenState?.loadUrl("${endpointsConfig.webUrl()}/auth/google/login/app?idToken=${result.value.accessToken}")
                    }
                    is Failure -> showGoogleLoginError(result.error)
                    else -> {
                    }
                }
            }
            .addTo(disposables)
    }

    // Same flow as googleLogin, but the token goes to socialLoginDone in the current page instead
    // of a login URL. extraParams is encoded as in facebookLoginWithCallback.
    override fun googleLoginWithCallback(extraParams: String?) {
        clickInTabHostDisabled = true

        googleManager.login()
            .onErrorResumeNext { UnexpectedFailureMapper(it) }
            .doFinally { clickInTabHostDisabled = false }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is Success -> {
                        (currentScreen as? BackNavigableScreen)?.screenState?.runJavascript(
                            "socialLoginDone('${result.value.accessToken}', '1', ${extraParams?.let { json -> Gson().toJson(json) }})",
                        )
                    }
                    is Failure -> showGoogleLoginError(result.error)
                    else -> {
                    }
                }
            }
            .addTo(disposables)
    }

    // A cancel shows nothing. Any other error shows the generic error toast with duration flag 1.
    private fun showGoogleLoginError(error: ErrorResponse) {
        if (error !is GoogleManagerError.Canceled) {
            homeEvents.dispatchAction(
                HomeEvent.ShowToast(HomeEvent.ShowToast.ToastMessage.Resource(R.string.generic_error), 1),
            )
        }
    }

    fun openIntentUrl(urlString: String) {
        try {
            when {
                // The address collector branch matches either the readable path or its URL-encoded
                // form, with slashes as %2F. It always opens the list page, never the incoming URL
                // itself.
                flagSystemManager.isAddressCollectorEnabled() &&
                    (urlString.contains(stringProvider(R.string.address_collector_path)) || urlString.contains("tools%2Faddress-collector%2Flist")) -> {
                    shouldOverrideUrl(null, webUtils.parseUrl("${endpointsConfig.webUrl()}/tools/address-collector/list"))
                }
                // For a logged-out user, a URL containing authsolic first opens the auth screen.
                // After a login the state is set to logged and the URL is resolved off the main
                // thread through loadUrl.
                flagSystemManager.isSolicAuthEnabled() && urlString.contains("authsolic") && !navigationModel.isLoggedInPreferences() -> {
                    homeEvents.dispatchAction(
                        HomeEvent.ShowAuthScreen(
                            onUserHasLoggedListener = {
                                navigationModel.isLogged("true", true)
                                viewModelScope.launch(Dispatchers.IO) {
                                    loadUrl(urlString)
                                }
                            },
                            openSignup = false,
                            originZone = OriginZone.MENU,
                        ),
                    )
                }
                else -> {
                    // With the open-in-current-tab flag the controller's current tab is used,
                    // otherwise tab 0.
                    loadUrlInTab(
                        urlString,
                        plannerDeepNavigationController.currentIndex.takeIf { flagSystemManager.isOpenInCurrentTabEnabled() } ?: 0,
                        UrlSource.INTENT,
                    )
                }
            }
        } catch (ex: Exception) {
            // Any exception in the matching above, such as from the flags or the URL resolution,
            // falls back to the same tab load as the else branch, so an intent URL is still
            // opened.
            loadUrlInTab(
                urlString,
                plannerDeepNavigationController.currentIndex.takeIf { flagSystemManager.isOpenInCurrentTabEnabled() } ?: 0,
                UrlSource.INTENT,
            )
        }
    }

    override fun showInboxHome(folderId: Int?) {
        when (val screen = plannerDeepNavigationController.currentScreen) {
            // If is the same screen reuse it and change folder id
            is InboxHomeFragment -> {
                screen.openFolder(folderId)
                // showCurrentFragment brings the reused inbox forward after the folder changes, so
                // no second inbox screen is added.
                plannerDeepNavigationController.showCurrentFragment()
            }
            // Otherwise create it and add it
            else -> {
                // Each callback sends inbox events back through this view model: visibility
                // changes, the chat status to track, and the messages read.
                val inboxScreen = InboxHomeFragment.newInstance(
                    userProvider.getUser().userId,
                    folderId,
                    { isVisible -> homeEvents.dispatchAction(HomeEvent.HandleChatBubbleVisibility(isVisible, navigationConfig.isInputEnabled())) },
                    { chatStatus -> sendTrackingInfo(chatStatus) },
                    { readMessages -> subtractMessages(readMessages) },
                )
                plannerDeepNavigationController.addDeepScreen(inboxScreen, tag = inboxScreen::class.simpleName)
            }
        }
    }


    // Logged-out users are sent to the unauthenticated link
    private fun openPlanningToolsLink(authLink: String, unauthLink: String) {
        // Deep screens of the content tab, or of tab 0 when there is none, are removed before the
        // link loads.
        plannerDeepNavigationController.removeAllDeepFragments(getContentTabIndex() ?: 0)
        val link = if (!userStateManager.isLoggedInPreferences()) unauthLink else authLink
        // A link that fails to parse skips the inner navigation check and is loaded into the
        // current tab anyway.
        try {
            if (!shouldOverrideUrl(null, webUtils.parseUrl(link))) {
                loadUrlInTab(link, plannerDeepNavigationController.currentIndex, UrlSource.PLANNING_TOOLS)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            loadUrlInTab(link, plannerDeepNavigationController.currentIndex, UrlSource.PLANNING_TOOLS)
        }
    }

    fun getContentTabIndex(): Int? = contentTabIndex.value


    override fun runJavascriptAction(action: String?, dataEncoded: String?) {
        // each time the web ask the app to run an action
        // the json is received encoded
        val jsonDecoded = Base64.decode(dataEncoded, 0)
            .toString(Charsets.UTF_8)
        //Now json decoded. Lets parse it:
        try {
            // Only a FACEBOOK type with a non-empty url shows a dialog, and a missing text becomes
            // empty. Other types and malformed JSON are ignored, apart from the printed stack
            // trace.
            JSONObject(jsonDecoded).let { json ->
                if (TextUtils.equals(json.optString("type"), "FACEBOOK")) {
                    val text = if (json.has("text")) json.optString("text") else ""
                    val url = if (json.has("url")) json.optString("url") else ""
                    if (!TextUtils.isEmpty(url)) {
                        homeEvents.dispatchAction(HomeEvent.ShowFacebookDialog(text, url))
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getChecklistScreenProvider(): ActionHandler = checklistActionHandler

    // Maps the mobile host and the app scheme to their web equivalents
    private fun normalizeUrl(urlString: String?): String? {
        val url = urlString?.let { uri -> Uri.parse(uri).host?.let { if (it.isEmpty()) null else urlString } }
        return url?.replace(endpointsConfig.mobileHost(), endpointsConfig.webHost(), false)?.replace("${endpointsConfig.appScheme()}://", "${endpointsConfig.scheme}://", false)
    }

    // The count reaches the screen as UpdateHomeTab. subtractMessages, setCounterForUrl,
    // openProfile and the conversation screen all go through here.
    override fun updateMessageBadge(numMessages: Int) {
        homeEvents.dispatchAction(HomeEvent.UpdateHomeTab(numMessages))
    }

    // The more menu is rebuilt. The first callback receives the user, or null, and refreshes the
    // header, the badge and the legacy flag, treating null as logged out with 0 messages. The
    // second callback selects tab 4.
    override fun clearSession() {
        moreMenuManager.makeMoreMenu({ user ->
            updateUserHeader(user != null && user.isLogged, user?.avatarUrl, user?.messagesCount ?: 0)
            homeEvents.dispatchAction(HomeEvent.UpdateBadgeValue(user?.messagesCount))
            userStateManager.setLegacyWebsiteUser(user != null && user.isLegacyWebsiteUser)
        }) {
            homeEvents.dispatchAction(HomeEvent.SelectTab(4))
        }
    }

    fun getLoginDialogLauncher(): LoginDialogLauncher = loginDialogManager

    fun getLaunchIntent(): Intent? {
        return intent
    }

    fun dismissCurrentWebDialog() {
        val screen = currentScreen
        // Only a WebViewFragment current screen is dismissed; other screens are left alone.
        if (screen is WebViewFragment) {
            (screen as BackNavigableScreen).screenState?.dismissView()
        }
    }

    fun isLegacyWebsiteUser(): Boolean {
        return userStateManager.isLegacyWebsiteUser()
    }

    override fun setHomeTab(homeIndex: Int) {
        // Runs on the main thread. If the tab's current screen is a web screen, it goes back in
        // its web history first and only leaves the screen when there is no history. A native
        // screen on that tab is not touched.
        viewModelScope.launch(Dispatchers.Main) {
            val fragment = plannerDeepNavigationController.getCurrentScreenOfTab(homeIndex) as? WebScreen
            if (fragment != null) {
                (fragment as? BackNavigableScreen)?.run {
                    if (canGoBack()) goBack()
                    else {
                        plannerDeepNavigationController.goToPreviousFragment(homeIndex)
                    }
                }
            }
        }
    }

    override fun resetTabs() {
        // Runs once after 500 ms on the main thread, within the view model's scope.
        viewModelScope.launch(Dispatchers.Main) {
            delay(500L)
            run {
                // The FAB is marked scrollable only when the current web screen's panel is visible
                // and the sliding panel is not expanded. Any exception leaves it false, and
                // AnimateFAB with 500 ms is sent in every case.
                var scrollable = false
                try {
                    val screenState = (currentScreen as? BackNavigableScreen)?.screenState
                    if (screenState != null &&
                        screenState.isPanelVisible() &&
                        getSlidingUpPanelState.invoke() != SlidingUpPanelLayout.PanelState.EXPANDED
                    ) {
                        scrollable = true
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                homeEvents.dispatchAction(HomeEvent.AnimateFAB(scrollable, 500L, javascriptInterfaceManager))
            }
        }
    }

    fun getInitialTabIndex(): Int? = initialTabIndex.value

    // A web view that never loaded a page is skipped. Otherwise its history is cleared and the
    // page reloaded, so back has no earlier page to return to.
    private fun WebScreen.clearWebViewHistory() {
        webView?.takeIf { it.url != null }?.let {
            it.clearHistory()
            reloadWebView()
        }
    }

    // Only stores the version through AppVersionSaver.
    override fun showUpdateDialog(appVersion: String) {
        setAppVersionUC.saveAppVersion(appVersion)
    }

    override fun dismissDialogs() {
        // For a lead screen whose screen state reports its own web view as current, location is
        // requested from that screen, or its permission asked for.
        if (isLeadScreen(currentScreen)) (currentScreen as? BackNavigableScreen)?.let {
            if (it.screenState?.isCurrentWebView((it as WebScreen).webView) == true) geoLocationManager.requestLocationOrPermission(
                it
            )
        }
    }

    fun startContactsImport() {
        // Starts an import with no error callback and no target URL.
        importContacts(null, null)
    }

    /**
     * The home tab's root screen, built anew on each call.
     */
    override val pendingDeepScreen: DeepScreen get() = HomeFragment.newInstance(chatManager)

    fun getAuthResultFlow(): PublishSubject<Triple<Boolean, AuthJsGatewayData?, String?>> =
        authResultFlow.value

    // Writes the same field as setPendingTabIndex.
    fun setBackTab(value: Int) {
        pendingTabIndex = value
    }

    override val isSearchOpen: Boolean
        get() {
        // False for any screen other than VendorsFragment, and false when its presenter is null.
        return (currentScreen as? VendorsFragment)?.vendorsPresenter?.isSearchOpen() == true
    }

    override fun createWebViewFragmentInNativePart(
        url: String?,
        tab: Int,
        isLastScreenNative: Boolean,
        calledFromPlanningTools: Boolean,
        doSilently: Boolean
    ) {
        // Null or empty URLs are dropped. Otherwise the screen receives the request and builds the
        // web fragment. openUrlInTab calls this with default values for the last two flags.
        if (!url.isNullOrEmpty()) {
            homeEvents.dispatchAction(
                HomeEvent.CreateWebViewFragmentInNativePart(url, tab, isLastScreenNative, calledFromPlanningTools, doSilently)
            )
        }
    }

    // A new hub fragment is built on every read. Its callback opens the login dialog: after a
    // login MainThreadHubAction runs, and cancelling the dialog refreshes the hub with force after
    // 500 ms.
    override val headerState: ProvidersHubFragment get() = ProvidersHubFragment.newInstance(chatManager) { providersHubFragment ->
        val listener: DialogInterface.OnCancelListener = DialogInterface.OnCancelListener {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    providersHubFragment.refreshWithForce(true)
                },
                500L
            )
        }
        getLoginDialogLauncher().show(MainThreadHubAction(this@MainViewModel, providersHubFragment), null, listener, false)
    }

    override fun openCitySearch(
        query: Map<String, Any>,
        title: String?,
        city: Provider.City?
    ) {
        // The filters screen flag wins over the expanded one, and with neither flag on nothing
        // opens. The simple screen gets only the id_grupo and id_sector values from query. The
        // expanded one gets the whole map, the guest flag and the city copied field by field, all
        // null when city is null.
        if (flagSystemManager.isFiltersScreenEnabled()) FiltersActivity.start(
            activityProvider.invoke(),
            query["id_grupo"] as String?,
            query["id_sector"] as String?,
            title,
            false
        )
        else if (flagSystemManager.isExpandedFiltersEnabled()) FiltersExpandedActivity.start(
            activityProvider.invoke(),
            query,
            getGuestFlagValue(),
            false,
            ProvidersCity(
                city?.home,
                city?.townId,
                city?.townName,
                city?.regionId,
                city?.regionName,
                city?.geozoneId,
                city?.geozoneName,
                city?.geoPreferencesId,
                city?.resultType,
                city?.nearToMe,
                city?.removeFilters,
                city?.clickable
            )
        )
    }

    fun isSessionStarted(): Boolean {
        return sessionStarted
    }

    override fun openTab(tabIndex: Int, doSilently: Boolean) {
        // headerState builds a new hub fragment on every read, and it is added to the given tab
        // under a fixed tag.
        val fragment = headerState
        plannerDeepNavigationController.addDeepScreen(fragment, tabIndex, "providersHubFragment", doSilently)
    }

    override fun showInfoDialog(title: String?, message: String?, url: String?) {
        // The three values are sent as a CreatePushNotification event.
        homeEvents.dispatchAction(HomeEvent.CreatePushNotification(title, message, url))
    }


    fun setLastTabIndex(index: Int) {
        lastTabIndex = index
    }

    override fun appFacebookLogin() {
        // Same lock and error rules as facebookLoginWithCallback, but the token is passed by
        // loading a page with it as access_token. handled stays false when the result is null or
        // there is no web screen, and then the session menu is rebuilt instead.
        viewModelScope.launch {
            try {
                clickInTabHostDisabled = true
                val loginResult = facebookManager.login()
                var handled = false
                loginResult?.let { result ->
                    (currentScreen as? BackNavigableScreen)?.screenState?.let {
                        it.loadUrl(endpointsConfig.webUrl() + "/app_facebook.php?access_token=" + result.token)
                        handled = true
                    }
                }
                if (!handled) {
                    clearSession()
                }
            } catch (e: Throwable) {
                if (e !is FacebookManagerError.Canceled) {
                    clearSession()
                }
            } finally {
                clickInTabHostDisabled = false

            }
        }
    }

    override fun openSearch() {
        // Goes back one screen in the current tab.
        plannerDeepNavigationController.goToPreviousFragment()
    }

    /**
     * Returns the index of the initial tab fragment equal to [webViewFragment], or 0 if none matches.
     */
    fun indexOfWebView(webViewFragment: BackNavigableScreen?): Int {
        val arrayWithInitialTabsFragments = plannerDeepNavigationController.arrayWithInitialTabsFragments
        if (webViewFragment != null) {
            // Only WebViewFragment entries can match; any other screen type in the list is
            // skipped.
            for (i in 0 until arrayWithInitialTabsFragments.size) {
                val indexScreen = arrayWithInitialTabsFragments[i] as? WebViewFragment
                if (indexScreen == webViewFragment) {
                    return i
                }
            }
        }
        return 0
    }

    // Without tab navigation, a current tab other than 0 first switches to tab 0. If the inner
    // navigation does not take the URL, a current lead web screen loads it, and a native screen
    // gets a new web fragment: in tabIndex with tab navigation, in tab 0 without. If the inner
    // navigation takes it, an expanded menu panel collapses. A malformed URL is only logged.
    private fun openUrlInTab(url: String, tabIndex: Int, calledFromPlanningTools: Boolean) {
        if (!flagSystemManager.isTabNavigationEnabled() && currentTabIndex != 0) homeEvents.dispatchAction(HomeEvent.SelectTab(0))
        // Read right after SelectTab is sent. dispatchAction emits in a coroutine, so the tab
        // switch may not have happened yet.
        val currentScreen = plannerDeepNavigationController.currentScreen
        try {
            if (!shouldOverrideUrl(null, webUtils.parseUrl(url))) {
                // A screen that is both native and a web screen is not loaded here; it is handled
                // like a native screen.
                if (currentScreen !is NativeScreen && currentScreen is WebScreen) {
                    if (isLeadScreen(currentScreen)) {
                        (currentScreen as BackNavigableScreen).screenState?.loadUrl(url)
                    }
                } else if (flagSystemManager.isTabNavigationEnabled())
                    createWebViewFragmentInNativePart(url, tabIndex, calledFromPlanningTools = calledFromPlanningTools)
                else
                    createWebViewFragmentInNativePart(url, 0)
            } else if (moreMenuManager.isPanelExpanded()) {
                moreMenuManager.collapsePanel()
            }
        } catch (e: MalformedURLException) {
            Timber.e(e)
        }
    }

    override fun setUserName(name: String) {
        // The name is shown through the post-signup layer.
        homeEvents.dispatchAction(HomeEvent.ManagePostSignupLayer(name))
    }

    override fun showLoginError(error: Boolean) {
        // false starts a contact import with the stored error callback and URL. true clears the
        // tabs (a null array posts an empty one) and runs the stored error callback in the current
        // web page, if there is one.
        if (!error)
            importContacts(
                contactsManager.getImportErrorCallback(),
                contactsManager.getImportErrorUrl()
            )
        else {
            updateTabsFromJson(null)
            if (!TextUtils.isEmpty(contactsManager.getImportErrorCallback())) {
                appBarState?.webView?.runJavascript(contactsManager.getImportErrorCallback())
            }
        }
    }

    // Null when there is no web screen, when the page has no URL or when the URL is malformed.
    // Every exception is swallowed.
    private fun getCurrentWebViewUrl(): URL? {
        try {
            appBarState?.webView?.let {
                return URL(it.url)
            }
        } catch (e: Exception) {
        }
        return null
    }

    // A LINKING call that arrived while no page could take it. restartHome replays it and clears
    // it, and only the latest call is kept.
    private var pendingJavascriptCall: JavascriptCall? = null
    private var lastUrl: String? = null

    private var locked = false
    private var isProcessing = false
    private var isRequestPending = false

    // The user is marked logged in first, and the signup layer shows only for a registration. A
    // web origin with a callback hands the cookies to the page; any other origin stores them
    // natively and resets the home tab through applyCookies.
    override fun showAuthOutput(authOutput: AuthJsCallbackData) {
        navigationModel.isLogged("true", false)
        val explicitRegisterFlag = authOutput.isRegister
        if (explicitRegisterFlag) {
            homeEvents.dispatchAction(HomeEvent.ManagePostSignupLayer(authOutput.userName ?: ""))
        }
        if (authOutput.origin is GatewayOrigin.WebOrigin &&
            !authOutput.callback.isNullOrEmpty()
        ) {
            val callbackUrl = authOutput.callback ?: ""
            syncLoginCookies(authOutput.cookies, callbackUrl)
        } else {
            applyCookies(authOutput.cookies)
        }
    }
    private fun showLoginTab() {
        // Shows the access forbidden toast with duration flag 0.
        homeEvents.dispatchAction(
            HomeEvent.ShowToast(
                HomeEvent.ShowToast.ToastMessage.Resource(R.string.login_error_access_forbidden),
                0
            )
        )
    }

    // Content for the guid is fetched on an IO thread, and events reach PusherEventListener on the
    // main thread. Each call adds a new subscription, and a failed one can call this again through
    // the retry in onError.
    override fun setGuid2(guid: String?) {
        contentRepository
            .getByGuid(guid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                PusherEventListener()
            ).addTo(disposables)
    }

    fun handleUrlInTabs(url: URL): Boolean {
        val tabsFragments = plannerDeepNavigationController.arrayWithInitialTabsFragments
        // any stops at the first tab whose handleTabUrl returns true, so a URL matching two tabs
        // is handled by the earlier one.
        return menuModels
            .any { it.handleTabUrl(tabsFragments, url) }
    }

    fun isAuthSolicUrl(url: String?, idLead: String): Boolean {
        // A null URL gives false. The id must end at "&", "#" or the end of the URL, so an idLead
        // of "4" does not match a URL containing "authsolic=42".
        val idUrl = url?.let { Regex("authsolic=${Regex.escape(idLead)}([&#]|$)").containsMatchIn(it) } ?: false
        return idUrl
    }

    fun isLocked(): Boolean = locked

  // Only a tab whose matchesUri accepts the URL acts on it; the method then always returns true.
  // posIndex is the controller index: getPosition with custom tab order, getIndexInMainTabs
  // otherwise, and 0 for tabs that are not indexed.
  private fun NavigationTab.handleTabUrl(tabs: List<DeepScreen>, url: URL): Boolean {
      val uri = Uri.parse(url.toString())
      val matches = matchesUri(uri)
      var posIndex = 0
      if (matches) {
          if (this is IndexedNavigationTab) {
              posIndex = if (flagSystemManager.isCustomTabOrderEnabled()) getPosition() else getIndexInMainTabs()
              // With a pending chat id, the chat repository is given this tab position.
              if (!TextUtils.isEmpty(chatRepository2.getPendingChatId())) {
                  chatRepository2.setSelectedTab(posIndex)
              }
          }

          val tabIndex = menuModels.indexOf(this)
            if (currentTabIndex != tabIndex) {
                homeEvents.dispatchAction(
                    HomeEvent.SelectTab(tabIndex)
                )
            }

            // Branches go by the tab's place in menuModels, and posIndex is the controller index
            // used inside each branch. Place 0 loads through openUrlInTab. Place 1 clears its deep
            // screens, then uses the tools navigator when flagged, or else loads into a bound lead
            // root screen.
            when (tabIndex) {
                // First tab
                0 -> {
                    plannerDeepNavigationController.currentIndex = posIndex
                    openUrlInTab(url.toString(), posIndex, false)
                    homeEvents.dispatchAction(HomeEvent.Hide)
                }
                1 -> {

                    plannerDeepNavigationController.currentIndex = posIndex
                    plannerDeepNavigationController.removeAllDeepFragmentsForCurrentTab()
                    if (flagSystemManager.isToolsNavigatorEnabled()) {
                        innerNavigationDispatcher.navigateToTab(url, posIndex, this@MainViewModel, tabCount)
                    } else if(isLeadScreenBound(tabs[posIndex])) {
                        val webScreen = tabs[posIndex] as BackNavigableScreen
                        webScreen.screenState?.loadUrl(url.toString())
                    }
                    homeEvents.dispatchAction(HomeEvent.Hide)
                }
                else -> {

                    // For any other tab the URL is loaded only if the current screen is a
                    // ToolbarWebScreen that has a screen state. If it has none, nothing is loaded and
                    // Hide is not sent, but the method still reports the URL as handled.
                    val hasScreenState = (currentScreen as? ToolbarWebScreen)?.screenState != null

                    if (hasScreenState){
                        val webScreen = tabs[posIndex] as? BackNavigableScreen
                        webScreen?.screenState?.loadUrl(url.toString())
                        homeEvents.dispatchAction(HomeEvent.Hide)
                    }
                }
            }
            return true
        }
        return false
    }

    fun handleDeviceToken() {
        // Runs only with Play Services available and a stored non-empty token. The second argument
        // is whatever Koin resolves for handleToken's parameter type.
        if (firebaseTokenManager.isPlayServicesAvailable()) {
            val token = preferencesProvider.getString(key = "sharedPreferencesToken")
            if (!token.isNullOrEmpty()) {
                Timber.tag("DEVICE_TOKEN").d("Calling handleToken from MainActivity")
                firebaseTokenManager.handleToken(token, getKoin().get())
            }
        }
    }

    fun setWebViewsResumed(isResumed: Boolean) {
        val arrayWithInitialTabsFragments = plannerDeepNavigationController.arrayWithInitialTabsFragments
        // Only the screens in the initial tabs list are paused or resumed, and only web screens
        // whose web view exists.
        for (screen in arrayWithInitialTabsFragments) {
            if (screen is ToolbarWebScreen && screen.webView != null) {
                if (isResumed) {
                    screen.webView?.onResume()
                } else {
                    screen.webView?.onPause()
                }
            }
        }
    }

    // Stores the initial value only when no date has been saved yet
    fun clearPermissionActivityDate() {
        preferencesProvider.takeIf { !it.contains(key = "permissionActivityDateAppearance") }
            ?.putLong(key = "permissionActivityDateAppearance", value = -1L)
    }

    override fun navigateBack() {
        // Only a HomeFragment is dismissed; on any other screen this does nothing.
        when (val currentFragment = plannerDeepNavigationController.currentScreen) {
            is HomeFragment -> currentFragment.dismiss()
            else -> {}
        }
    }

    override fun handleLoginResult(isRegister: Boolean, jsonString: String?, origin: String) {
        // JSON that cannot be parsed still sends the triple, with null data, and
        // observeAuthJsGateway then drops it.
        val authDataResponse = jsonString?.let {
            runCatching {
                jsonString.convertFromJsonRaw(AuthJsGatewayData::class)
            }.getOrNull()  // Solo pasa el objeto si se puede deserializar
        }
        getAuthResultFlow().onNext(Triple(isRegister, authDataResponse, origin))
    }

    fun configureAccessibilityFab(fabButton: Boolean) {
        homeEvents.dispatchAction(HomeEvent.ConfigureAccessibilityFab(fabButton))
    }

    fun handleJavascriptMethod(method: String, param: String) {
        when (method) {
            // Until the page can take it, the link waits for restartHome to replay it.
            "LINKING", "LINKING_NAVBAR" -> if (isLoginPending) (currentScreen as? BackNavigableScreen)?.screenState?.loadUrl(param)
                else pendingJavascriptCall = JavascriptCall(method, param)
            "UPLOAD", "UPLOAD_NAVBAR" -> return
            "JAVASCRIPT", "JAVASCRIPT_NAVBAR" -> {

                // The script runs in the current web screen, or nowhere when there is none.
                appBarState?.webView?.runJavascript(param)
            }
        }
    }

    override fun setSideMenuEnabled(enabled: Boolean) {
        // Only sessionStarted changes, which handleDownloadResult checks before delivering a file.
        sessionStarted = enabled
    }


    // True for a current lead screen that has a screen state. handleJavascriptMethod and
    // javascriptInterfaceManager use it to decide whether the page can take calls.
    override val isLoginPending: Boolean
        get() {
        val currentScreen = currentScreen
        return isLeadScreen(currentScreen) && (currentScreen as? BackNavigableScreen)?.screenState != null
    }

    // A temporary WebView is created on the activity only to read the default user agent, then
    // destroyed. Android requires this to run on the main thread. The custom id and the push token
    // are set even when they are null.
    fun initUserAgent() {

        val token = preferencesProvider.getString(key = "sharedPreferencesToken", defaultValue = null)
        requestHeadersManager.setCustomId(getIdCustomUser.invoke())
        requestHeadersManager.setPushToken(token)
        val webView = WebView(activityProvider.invoke())
        val originUA = webView.settings.userAgentString
        if (originUA != null) {
            requestHeadersManager.setUserAgent(originUA)
        }
        webView.destroy()
        refreshScreenState()
    }

    fun openMoreMenuTab(moreMenuTab: SimpleNavigationTab) {
        // The chat is closed and the tabs are reset before the menu opens, so the more menu
        // starts from a clean tab state.
        navigationConfig.onChatClosed()
        resetTabs()
        homeEvents.dispatchAction(
            HomeEvent.HandleMoreMenuTabSelected(getCurrentWebViewUrl())
        )

        // With no user menu yet, clearSession rebuilds it, and unless the screen came from an
        // intent the menu is also forced open.
        if (tabsModel.getMoreMenuView().userMenu == null) {
            clearSession()
            if (!comesFromIntent) {
                tabsModel.setForceOpenMenu(true)
            }
        }
        moreMenuTab.getTracking()?.invoke()?.let {
            analyticsUtils.trackInWebView(it)
        }
    }

    override fun showPage(page: String?) {
        // The page string is sent as AppImportContacts.
        homeEvents.dispatchAction(HomeEvent.AppImportContacts(page))
    }

    fun subtractMessages(numMessagesToSubtract: Int) {
        // Reads the badge number on the first tab, 0 when it has no badge. Example: a badge of 5
        // with 2 messages read sets the badge to 3.
        val tab = getTabAt.invoke(0)
        val amountMessages = tab?.badge?.number ?: 0
        updateMessageBadge(amountMessages - numMessagesToSubtract)
    }

    fun openMyToolsTab(myToolsTab: BasicNavigationTab) {

        // Without custom tab order the tab host switches to getTabCounter, the pending tab or 0.
        // Tracking then runs and Pause is sent.
        if (!flagSystemManager.isCustomTabOrderEnabled())
            homeEvents.dispatchAction(
                HomeEvent.SelectTab(getTabCounter())
            )
        myToolsTab.getTracking()?.invoke()?.let {
            analyticsUtils.trackInWebView(it)
        }
        homeEvents.dispatchAction(HomeEvent.Pause)
    }

    fun disableClickInTabHost() {
        setBackEnabled(false)
        homeEvents.dispatchAction(
            HomeEvent.SetRootLayoutClickable(false)
        )
        // Clicks on the tab host are enabled again after a short delay
        viewModelScope.launch(Dispatchers.IO) {
            delay(750L)
            withContext(Dispatchers.Main) {
                setBackEnabled(true)
                homeEvents.dispatchAction(HomeEvent.SetRootLayoutClickable(true))
            }
        }
    }

    var tabIndex: Int = 0
    var skipMenuReload: Boolean = false

    // A new guest list screen is built and added on every read. The last flag is true without
    // inner navigation; with it, true only when the pending tab differs from the last tab index.
    override val inboxFragment: Fragment get() {
        val guestListFragment = GuestListFragment.create(
            userProvider.getUser().userId,
            GuestListNavigator.Back,
            this,
            { value: String? -> sendTrackingInfo(value) },
            takeIf { flagSystemManager.isInnerNavigationEnabled() }
                ?.let { viewModel -> viewModel.pendingTabIndex != viewModel.getLastTabIndex() }
                ?: true
        )
        plannerDeepNavigationController.addDeepScreen(guestListFragment, tag = "guestListFragment")
        return guestListFragment
    }

    override fun updateTabsFromJson(jsonArray: JSONArray?) {
        // A null array resets the tabs to none.
        sharedEvents.getJsonArrayState().postValue(Event(jsonArray ?: JSONArray()))
    }

    fun selectMainTab(mainTabWithContent: IndexedNavigationTab, position: Int) {
        // Stores position as both currentDeepScreenIndex and tabIndex, so every
        // getSelectedTabIndex below returns position.
        setCurrentTabIndex(position)
        val selectedTab = menuModels[position] as IndexedNavigationTab
        mainTabWithContent.getTracking()?.invoke()?.let { screenName ->
            analyticsUtils.trackInWebView(screenName)
        }
        // With inner navigation the tracker gets the tab's index in the main tabs, otherwise its
        // position.
        deepLinkTracker.setTabPosition(
            selectedTab.getIndexInMainTabs().takeIf { flagSystemManager.isInnerNavigationEnabled() }
                ?: selectedTab.getPosition()
        )

        // The screen being left drops its pending work before the tab change so its web content stops
        // acting as the visible page.
        if (isLeadScreen(currentScreen)) {
            if ((currentScreen as? BackNavigableScreen)?.screenState != null) {
                (currentScreen as? BackNavigableScreen)?.screenState?.clearPending()
            }
        }

        val arrayWithInitialTabsFragments = plannerDeepNavigationController.arrayWithInitialTabsFragments
        // The sliding panel collapses before the tab switch.
        uiEvents.dispatchAction(MainEvent.SetPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED))
        // The incoming screen updates its menu before changeTab shows it.
        if (isLeadScreen(arrayWithInitialTabsFragments[getSelectedTabIndex()])) {
            val screen = arrayWithInitialTabsFragments[getSelectedTabIndex()] as BackNavigableScreen
            if (screen.screenState != null) {
                screen.screenState?.updateMenuVisibility()
            }
        }
        plannerDeepNavigationController.changeTab(getSelectedTabIndex(), true)

        // Position 1 refreshes without force only when its root screen is the providers hub.
        if (position == 1) {
            val screen = arrayWithInitialTabsFragments[1]
            if (screen is ProvidersHubFragment) {
                screen.refreshWithForce(false)
            }
        }
        refreshScreenState()
        refreshMenu()

        // Without a pending action the new tab is only refreshed. With one, a missing menu is
        // rebuilt, a reload is flagged unless skipMenuReload is set, and both markers are cleared
        // before the refresh.
        if (getPendingAction() == null) {
            refreshTab(getSelectedTabIndex())
        } else {
            if (tabsModel.getMoreMenuView().userMenu == null) {
                clearSession()
                if (!skipMenuReload) {
                    (currentScreen as? BackNavigableScreen)?.screenState?.markReloadNeeded()
                }
            }
            setPendingAction(null)
            skipMenuReload = false
            refreshTab(getSelectedTabIndex())
        }

        // If the current screen's state reports a reload as needed, it reloads once here and the
        // flag is cleared.
        if (isLeadScreen(currentScreen)) {
            val webController = (currentScreen as? BackNavigableScreen)?.screenState
            if (webController != null && webController.isReloadNeeded()) {
                webController.reloadCurrentUrl()
                webController.setReloadNeeded(false)
            }
        }
    }

    override fun handleIntentAction(intent: Intent?) {
        // Only stores the intent; onResume opens it.
        this.intent = intent
    }

    override fun scrollToTab(position: Int) {
        // Stored first so that later reads of getSelectedTabIndex see it. With inner navigation
        // the tab is always selected. Otherwise a KeepTab pending action skips the selection once
        // and is cleared.
        tabIndex = position
        navigationConfig.scheduleRefresh(750)

        if (flagSystemManager.isInnerNavigationEnabled()) {
            onMoreMenuItemClick(position)
        } else if (getPendingAction() != PendingAction.KeepTab) {
            onMoreMenuItemClick(position)
        } else {
            setPendingAction(null)
        }

        // Position 0 sends GoBack and any other sends Cancel. A FirebaseLog with the old and new
        // tab follows.
        uiEvents.dispatchAction(if (position == 0) MainEvent.GoBack else MainEvent.Cancel)
        val bundle = Bundle()
        bundle.putString("currentTab", plannerDeepNavigationController.currentIndex.toString())
        bundle.putString("nextTab", position.toString())
        uiEvents.dispatchAction(MainEvent.FirebaseLog("manageOnTabSelected", bundle))
    }

    fun showHomeTab() {
        // Shows the home tab at its root, then scrolls to the top: a web root scrolls its own
        // view, and a native root is told through scrollToTopEvent.
        plannerDeepNavigationController.showHomeTab()
        plannerDeepNavigationController.goToRootFragment()

        val screen = plannerDeepNavigationController.currentScreen
        if (screen is ToolbarWebScreen) {
            screen.webView?.scrollTo(0, 0)
        } else {
            // The native home tab scrolls its own list back to the top.
            scrollToTopEvent.postValue(Event(true))
        }
    }

    // Reads the value setBackButtonVisible last stored.
    override val isMenuOpen: Boolean get() = isLoadingScreen

    // Example: id 7 gives webUrl + "/tools/VendorsCateg?id_categ=7", and null gives webUrl +
    // "/tools/Vendors".
    override fun openCategory(categoryId: Int?) {
        val url = StringBuilder().append(endpointsConfig.webUrl()).append("/tools")
            .append(categoryId?.let { "/VendorsCateg?id_categ=$it" } ?: "/Vendors")
            .toString()
        val nextUrl = webUtils.parseUrl(url)
        // Nothing loads when the inner navigation takes the URL. With the inner navigation flag,
        // the tab falls back from pendingTabIndex to currentTabIndex.
        takeIf { !shouldOverrideUrl(null, nextUrl) }?.let { viewModel ->
            // Without the inner navigation flag the vendors page always opens on tab 1
            val tabIndex = 1.takeIf { !viewModel.flagSystemManager.isInnerNavigationEnabled() }
                ?: viewModel.pendingTabIndex
                ?: viewModel.currentTabIndex
            viewModel.loadUrlInTab(url, tabIndex)
        }
    }

    // Collects for the life of viewModelScope. Null values are skipped, and each script goes to
    // ConsentScriptCollector in order.
    fun observeJavascriptConsent() = viewModelScope.launch {
        consentManager.javascriptFlow.filterNotNull().collect(ConsentScriptCollector(this@MainViewModel))
    }

    override fun closeMenu() {
        // BackPressed is sent only when the current screen can go back; otherwise nothing happens.
        if ((currentScreen as? BackNavigableScreen)?.canGoBack() == true) {
            uiEvents.dispatchAction(MainEvent.BackPressed)
        }
    }

    override fun setBackButtonVisible(visible: Boolean) {
        isLoadingScreen = visible
    }

    fun observeAuthJsGateway() {
        // throttleFirst passes the first result and drops any that arrive within the next second,
        // so a repeated callback signs in once. Errors and completion are ignored.
        getAuthResultFlow().observeOn(Schedulers.io()).throttleFirst(1L, TimeUnit.SECONDS)
            .subscribe(object : Observer<Triple<Boolean, AuthJsGatewayData?, String?>> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(triple: Triple<Boolean, AuthJsGatewayData?, String?>) {
                    // A result whose data could not be read carries nothing to sign in with.
                    val data = triple.second ?: return
                    uiEvents.dispatchAction(
                        MainEvent.AuthJsGateway(Event(Triple(triple.first, data, triple.third.orEmpty())))
                    )
                }

                override fun onError(e: Throwable) {}
            })
    }

    override fun reloadHomeTab() {
        // The file downloads off the main thread. On success it goes to whichever listener is set
        // when the download completes, and errors go to handleError.
        val download = downloadHelper.downloadFile().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val disposable: Disposable = download.subscribe(
            { file: File -> handleDownloadResult(file, tabListener) },
            { e: Throwable -> handleError(e) }
        )
        disposable.addTo(disposables)
    }

    override fun setProgressVisible(value: Boolean) {
        uiEvents.dispatchAction(MainEvent.Toggle(value))
    }

    fun getSelectedTabIndex(): Int = tabIndex

    // The caller does not wait: the emit runs in a new viewModelScope coroutine, and the event is
    // dropped if nothing is collecting at that moment.
    fun <T> MutableSharedFlow<T>.dispatchAction(value: T) {
        viewModelScope.launch { emit(value) }
    }

    fun WebFragment.onAuthChanged(
        tabPosition: Int,
        logout: Boolean,
        isCurrentScreen: Boolean,
        isShowingChatDialog: Boolean
    ) {
        // Logging out sends the screen back to its home URL. Logging in reloads screens that are
        // not current, or the current one while the chat dialog shows, and leaves the current
        // screen alone otherwise.
        if (logout) {
            Logger.d("WebFragment - onAuthChanged tab $tabPosition: User is logging out --> Return to home")
            screenState?.let { it.loadUrl(it.getHomeUrl()) }
        } else if (!isCurrentScreen) {
            Logger.d(
                "WebFragment - onAuthChanged tab $tabPosition" +
                    ": User is logging in & is not current screen --> Reload"
            )
            reloadWebView()
        } else if (isShowingChatDialog) {
            Logger.d(
                "WebFragment - onAuthChanged tab $tabPosition" +
                    ": User is logging in & current screen && chat is visible (Possibly register via Chatbot) --> Reload"
            )
            reloadWebView()
        } else {
            Logger.d(
                "WebFragment - onAuthChanged tab $tabPosition" +
                    ": User is logging in & is current screen --> Don't do anything"
            )
        }
    }

    override fun selectTabAt(position: Int) {
        // Content tabs are tracked, then either go through the inner navigation to their home URI,
        // used as both current and next URL, or scroll to the top, reload if needed and return to
        // the root. The tools tab opens as in openMyToolsTab. The more-menu tab resets the chat
        // scroll and toggles the panel.
        val selectedTab = menuModels[position]
        if (selectedTab is IndexedNavigationTab) {
            selectedTab.getTracking()?.invoke()?.let { screenName ->
                analyticsUtils.trackInWebView(screenName)
            }
            if (flagSystemManager.isInnerNavigationEnabled()) {
                dispatchInnerNavigationMain(
                    position,
                    webUtils.parseUrl(selectedTab.getHomeUri().toString()),
                    webUtils.parseUrl(selectedTab.getHomeUri().toString())
                )
            } else {
                if (selectedTab is FragmentNavigationTab) {
                    appBarState?.let { webFragment ->
                        if (webFragment.webView != null) {
                            webFragment.webView?.scrollTo(0, 0)
                        }
                        webFragment.screenState?.reloadIfNeeded()
                    }
                }

                uiEvents.dispatchAction(MainEvent.UpdateTab(true))
                plannerDeepNavigationController.goToRootFragment()
            }
        } else if (selectedTab is BasicNavigationTab) {
            openMyToolsTab(selectedTab)
        } else if (selectedTab is SimpleNavigationTab) {
            navigationConfig.resetScroll()
            tabsModel.togglePanel()
        }
        val bundle = Bundle()
        bundle.putString("tab", position.toString())
        uiEvents.dispatchAction(MainEvent.FirebaseLog("manageOnSameTabSelected", bundle))
        // Whatever the tab type, refreshTab runs 100 ms later on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({ refreshTab(position) }, 100L)
    }

    override fun openConversation(conversationId: Int) {
        // With inner navigation, a user at the root of tab 0 is moved to tab 1 first. The
        // conversation screen is added in either case.
        if (flagSystemManager.isInnerNavigationEnabled()) {
            val controller = plannerDeepNavigationController
            if (controller.isTabInRootPage(controller.currentIndex) && controller.currentIndex == 0) {
                homeEvents.dispatchAction(HomeEvent.SelectTab(1))
            }
        }
        openConversation2(conversationId)
    }

    fun setBackEnabled(bEnabled: Boolean) {
        backNavigationEnabled = bEnabled
        uiEvents.dispatchAction(MainEvent.SetTabHostEnabled(bEnabled))
    }

    fun applyCookies(cookies: Cookies?) {
        // Null cookies are not synced, but the home reset below still runs. With the reset flag,
        // tab 0 is selected if needed, its deep screens are removed and home is shown. Without it,
        // tab 0 loads app_menu.php.
        if (cookies != null) {
            cookiesManager.syncCookies(endpointsConfig.webUrl(), endpointsConfig.domain, cookies)
        }

        if (flagSystemManager.isHomeResetEnabled()) {
            if (currentTabIndex != 0) {
                uiEvents.dispatchAction(MainEvent.SelectTab(0))
            }
            val controller: DeepNavigationController = plannerDeepNavigationController
            controller.removeAllDeepFragments(0)
            controller.showHomeTab()
        } else {
            uiEvents.dispatchAction(
                MainEvent.LoadUrlOnTab(endpointsConfig.webUrl() + "/app_menu.php", 0)
            )
        }
    }

    // The same list on every read, built on the first.
    override val menuModels: List<NavigationTab> get() = mainTabsList.value

    override fun addWebMenuAction(
        action: String?,
        url: String?,
        icon: String?,
        isActiveWebViewFragment: Boolean,
        javascriptInterfaceManager: WebToolbarMenu?
    ) {
        // Only LINKING and LINKING_NAVBAR are stored, as primary and secondary actions. Other
        // actions and a null menu are ignored, and the menu refreshes only for the active web
        // fragment.
        if (javascriptInterfaceManager != null) {
            if (action == "LINKING") {
                javascriptInterfaceManager.setPrimaryAction(action, url, icon)
                if (isActiveWebViewFragment) {
                    viewModelScope.launch(Dispatchers.Main) { refreshMenu() }
                }
            } else if (action == "LINKING_NAVBAR") {
                javascriptInterfaceManager.setSecondaryAction(action, url, icon)
                if (isActiveWebViewFragment) {
                    viewModelScope.launch(Dispatchers.Main) { refreshMenu() }
                }
            }
        }
    }


    private var menuAdapter: MenuAdapter? = null


    override fun selectTab(tabIndex: Int, doSilently: Boolean) {
        // pendingDeepScreen builds a new home screen on every read, and it is added to the given
        // tab.
        val currentModel = pendingDeepScreen
        plannerDeepNavigationController.addDeepScreen(currentModel, tabIndex, "homeScreenFragment", doSilently)
    }

    // Same value as unreadMessageCount, which is currentDeepScreenIndex.
    override val tabCount: Int
        get() = unreadMessageCount

    fun getGuidRepository(): ChatView {
        return chatManager
    }

    override fun openUrlWithType(url: String?, type: String) {
        // The listener is reset to the default before downloading, so a listener set earlier does
        // not receive this file.
        setFilterListener(DefaultDownloadListener())
        currentUrl = type
        val disposable =
            downloadHelper.download(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { file -> handleDownloadResult(file, tabListener) },
                    { e -> handleError(e) }
                )
        disposable.addTo(disposables)
    }

    override fun openProfile(id: String?) {
        val subscription = contentRepository.observeChannel(id)
            .subscribeOn(Schedulers.io())
            .doOnNext { event ->
                if (event is JsonPayload) {
                    // The payload is handled on the IO thread before results move to the main
                    // thread; the message it carries goes on to the open conversation.
                    updateMessageBadge(JSONObject(event.json).optInt("unreadCount"))
                    realtimeClient.sendJson(event.json)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(PusherEventListener())
        subscription.addTo(disposables)
    }

    override fun showToast(message: String?, type: String?) {
        // Empty messages are dropped. multilead toasts also need their flag, and every other type
        // is always shown.
        if (TextUtils.isEmpty(message)) return
        if (TextUtils.equals(type, "multilead")) {
            if (flagSystemManager.isMultileadToastEnabled()) {
                homeEvents.dispatchAction(HomeEvent.ShowToast(HomeEvent.ShowToast.ToastMessage.Text(message), 1))
            }
        } else {
            homeEvents.dispatchAction(HomeEvent.ShowToast(HomeEvent.ShowToast.ToastMessage.Text(message), 1))
        }

    }

    override fun trackEvent(type: String, tracking: String?, params: String?) {
        // With app rating on, the tracking value is passed to maybeShow inside TrackWebViewEvent.
        // That object tracks it in the web view when invoked, and only if it is non-empty.
        if (flagSystemManager.isAppRatingEnabled) {
            happyMomentsManager.maybeShow(TrackWebViewEvent(tracking))
        }

    }

    override fun setNotificationCounter(count: Int) {
        homeEvents.dispatchAction(HomeEvent.UpdateBadgeValue(count))
    }

    override fun initializeSdk(context: Context) {
        // Collects the camera permission and, below API 33, the storage write permission. If
        // either is missing they are requested with code 1; with both granted, Initialize is sent.
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.CAMERA")
        }

        if (!isTiramisuOrGreater) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }

        if (!isTiramisuOrGreater && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activityProvider.invoke(),
                permissions.toTypedArray(),
                1
            )
        } else {
            homeEvents.dispatchAction(HomeEvent.Initialize)
        }

    }

    fun refreshTab(position: Int) {
        // The tab's root screen by its place in the bar: a tab without content (planning, menu) has none.
        val screen = plannerDeepNavigationController.getRootScreenOfTab(position)
        if (screen is ToolbarWebScreen) {
            if (screen.webView == null) return
            // The URL is compared without the forceNoChat parameter, and about:blank counts as no
            // page loaded.
            val url = stripChatParam(screen)
            if (url != null && url != "about:blank") {
                if (isLeadScreen(currentScreen)) {
                    val scaffoldState = currentScreen as? BackNavigableScreen
                    if (scaffoldState?.screenState != null) {
                        if (screen.screenState?.getHomeUrl() != null) {
                            if (url == screen.screenState?.getHomeUrl()) {
                                // findTabIndex gives the tools tab by title with dynamic tabs, or
                                // 3 without them.
                                val fallbackContainer = findTabIndex()
                                // Second loads on tab 0 or the tab found by findTabIndex reload
                                // with a referer; every other tab reloads its web view.
                                if (position != 0 && position != fallbackContainer) {
                                    Logger.tag("LauncherUsersAndroid")
                                        .d("3 - UpdateRefresh - Second loading for Vendors and Inspiration")
                                    screen.reloadWebView()
                                    return
                                }
                                Logger.tag("LauncherUsersAndroid")
                                    .d("2 - UpdateRefresh - Second loading for Community or first Tab")
                                homeEvents.dispatchAction(HomeEvent.LoadUrlWithReferer(screen, url))
                                return
                            }
                        }
                    }
                }
                Logger.tag("LauncherUsersAndroid").d("4 - UpdateRefresh - Else")
                screen.reloadWebView()
            } else if (currentScreen is BackNavigableScreen) {
                val scaffoldState2 = currentScreen as? BackNavigableScreen
                if (scaffoldState2?.screenState != null) {
                    if (!chatRepository2.isDeepLinkLoading(position)) {
                        screen.screenState?.loadInitialUrl()
                    } else {
                        Logger.tag("LauncherUsersAndroid")
                            .d("Not loading initial URL because deep link is loading")
                    }
                    Logger.tag("LauncherUsersAndroid").d("1 - UpdateRefresh - Initial load for all sections")
                }
            }
        }
    }

    override fun setCurrentTabIndex(tabIndex: Int) {
        currentDeepScreenIndex = tabIndex
        // The selected tab, as getSelectedTabIndex reads it.
        this.tabIndex = tabIndex
    }

    override fun setLoggedState(isLogged: Boolean) {
        // Logging out also resets the stored wedding date to 0 and the background photo to empty;
        // logging in leaves both as they are.
        preferencesProvider.putBoolean("UserInfo", "user_auth", isLogged)
        if (!isLogged) {
            preferencesProvider.putLong("UserInfo", "user_wedding_date", 0L)
            preferencesProvider.putString("UserInfo", "user_background_photo", "")
        }
    }

    override fun setMenuAdapter(menuAdapter: MenuAdapter?) {
        this.menuAdapter = menuAdapter
    }

    // Only encoded paths are compared, so scheme, host, query and fragment are ignored. Example:
    // "/a?x=1" and "/a#top" match. Empty inputs or empty paths give false.
    private fun isSamePath(url: String?, currentPageUrl: String?): Boolean {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(currentPageUrl)) return false

        val tabUri = Uri.parse(url)
        val currentPageUri = Uri.parse(currentPageUrl)

        return if (tabUri != null && currentPageUri != null && !TextUtils.isEmpty(tabUri.encodedPath) && !TextUtils.isEmpty(
                currentPageUri.encodedPath
            )
        ) {
            TextUtils.equals(tabUri.encodedPath, currentPageUri.encodedPath)
        } else {
            false
        }
    }

    // Both values are stored only when the extras carry a referrer Uri. A value of another type
    // fails the cast, and the catch prints it.
    protected fun handleReferrer(currentUrl: String?, extras: Bundle?) {
        if (extras != null) {
            try {
                val referrer = extras.get("android.intent.extra.REFERRER") as Uri?
                if (referrer != null) {
                    chatRepository2.setDeepLinkUrl(currentUrl)
                    chatRepository2.setReferrer(referrer.toString())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun registerReceivers(context: Context) {
        // Below API 33 without the storage write permission, it is requested with code 3;
        // otherwise OpenPhotos is sent.
        if (!isTiramisuOrGreater && ContextCompat.checkSelfPermission(
                context,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activityProvider.invoke(),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                3
            )
        } else {
            homeEvents.dispatchAction(HomeEvent.OpenPhotos)
        }
    }

    fun handleStorageError(e: Throwable?) {
        // From API 33 on, or for any error other than a missing permission, a download error toast
        // shows. Otherwise the storage write permission is requested with code 5.
        if (isTiramisuOrGreater || e !is DownloadHelper.PermissionRequiredException) {
            homeEvents.dispatchAction(HomeEvent.ShowToast(HomeEvent.ShowToast.ToastMessage.Resource(AppStrings.downloadError), 1))
        } else {
            ActivityCompat.requestPermissions(
                activityProvider.invoke(),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                5
            )
        }
    }

    override fun handleAction(action: String) {
        // The action runs on an IO thread, its result is ignored and errors are only logged.
        val disposable =
            checklistActionHandler.performAction(action).subscribeOn(Schedulers.io()).subscribe({ }, { e -> Timber.e(e) })
        disposable.addTo(disposables)
    }

    override fun showOfflineMessage() {
        // Acts only after a pause, outside an intent, while the chat view is not scrolled to the
        // end and clicks are enabled. The initial tab is skipped. For a tab holding only its root
        // web screen, the page reloads when it still shows its home URL's path.
        if (!comesFromIntent && contactsPending && !getGuidRepository().isScrolledToEnd() && !clickInTabHostDisabled) {
            val tabIndex = currentTabIndex
            val initialIndex = getInitialTabIndex()
            if (initialIndex != null && tabIndex == initialIndex) {
                return
            }
            val deepScreenList = plannerDeepNavigationController.getFragmentListOfTabIndex(tabIndex) ?: return
            if (deepScreenList.size == 1) {
                val webScreenModel = deepScreenList[0]
                if (webScreenModel is ToolbarWebScreen) {
                    if (webScreenModel.webView != null && webScreenModel.screenState != null) {
                        val url = webScreenModel.screenState?.getHomeUrl()
                        if (isSamePath(url, webScreenModel.webView?.url)) {
                            webScreenModel.screenState?.reloadCurrentUrl()
                        }
                    }
                } else {
                    val nativeScreen = webScreenModel is NativeScreen
                }
            } else {
                deepScreenList.size
            }
        }
    }

    // Null does nothing. Otherwise ExternalUrlHandler resolves and opens the URL; it suspends, so
    // this must run in a coroutine.
    private suspend fun loadUrl(url: String?) {
        url?.let { ExternalUrlHandler(it).handle() }
    }

    fun openUrlInBackground(stringUrl: String?) {
        // Resolution starts on the IO dispatcher, and ExternalUrlHandler moves to Main for the
        // navigation.
        viewModelScope.launch(Dispatchers.IO) {
            loadUrl(stringUrl)
        }
    }

    override fun buildTargetUrl(targetUrlJSON: String?, genericPath: String): String {
        return contactsManager.resolveTargetUrl(targetUrlJSON, genericPath)
    }

    // Every state change posts an offline event, true when not CONNECTED, and a connection also
    // calls reconnect. The subscription is held in connectivityDisposable and in disposables, so
    // clearNotifications and onCleared both end it. Errors end the stream silently.
    override fun observeConnectivity(observer: Observable<Connectivity>) {
        try {
            observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Connectivity> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        connectivityDisposable = d
                        disposables.add(d)
                    }

                    override fun onNext(connectivity: Connectivity) {
                        val isConnected = connectivity.state == NetworkInfo.State.CONNECTED
                        sharedEvents.offlineEvent().value = Event(!isConnected)
                        if (isConnected) {
                            contentRepository.reconnect()
                        }
                    }

                    override fun onError(e: Throwable) {}
                })
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        // An expanded menu panel only collapses. A web screen whose state disables native back
        // swallows the press. Otherwise the controller goes back if it can, given the multi-tab
        // flag and whether the content tab is current, and Quit is sent if it cannot.
        if (tabsModel.isPanelExpanded()) {
            tabsModel.collapsePanel()
        } else {
            val webScreen = appBarState
            var isHomeTab = false
            if (webScreen != null) {
                val screenState = webScreen.screenState
                if (screenState != null && !screenState.isNativeBackEnabled()) {
                    Logger.d("Native back locked")
                    return
                }
            }
            val multiTabEnabled = flagSystemManager.isMultiTabEnabled()
            if (multiTabEnabled) {
                val currentIndex = plannerDeepNavigationController.currentIndex
                // The tab canNavigateBack counts two root screens on: the planning tools (content) tab, not the start tab.
                val homeTabIndex = getContentTabIndex()
                if (homeTabIndex != null && currentIndex == homeTabIndex) {
                    isHomeTab = true
                }
            }
            if (plannerDeepNavigationController.canNavigateBack(multiTabEnabled, isHomeTab)) {
                plannerDeepNavigationController.goToPreviousFragment()
            } else {
                homeEvents.dispatchAction(HomeEvent.Quit)
            }
        }
    }

    override fun onCleared() {
        // Disposes every subscription in disposables: logins, downloads, contacts and realtime
        // channels. Coroutines in viewModelScope are cancelled by ViewModel itself.
        disposables.clear()
        super.onCleared()
    }

    override fun onGUIDReceived(value: String?) {
        // The guid is stored on the user before subscribing, so the retry in
        // PusherErrorDelayCoroutine resubscribes with the same value.
        userProvider.getUser().guid = value
        setGuid2(value)
    }

    override fun onNewIntent(intent: Intent?) {
        // A URL extra wins over the intent data, and VIEW data only counts when non-empty. Both
        // are normalised, and a URL that normalises to null is not opened.
        var url: String? = null
        if (intent != null) {
            val extras = intent.extras
            if (extras != null && extras.containsKey("URL")) {
                url = normalizeUrl(extras.getString("URL"))
                handleReferrer(url, extras)
            } else if ("android.intent.action.VIEW" == intent.action && intent.data != null) {
                val dataString: CharSequence? = intent.dataString
                if (!dataString.isNullOrEmpty()) {
                    url = normalizeUrl(intent.dataString)
                    handleReferrer(url, extras)
                }
            }
        }
        if (url != null) {
            openIntentUrl(url)
        }
    }

    override fun onPause() {
        // Back is locked, web views are paused, cookies are flushed and the session timer starts;
        // onResume reverses these steps.
        hasPendingNavigation = true
        setBackEnabled(false)
        setWebViewsResumed(false)
        contactsPending = true
        cookiesManager.flushCookies()
        activityTransitionManager.start()
        downloadHelper.onPause()
    }

    override fun onResume() {
        // Clears the pending navigation flag after a short delay
        viewModelScope.launch {
            delay(2000)
            hasPendingNavigation = false
        }
        setBackEnabled(true)
        setWebViewsResumed(true)
        // The launch intent is opened once and cleared, so the next resume does not open it again.
        if (getLaunchIntent() != null) {
            onNewIntent(getLaunchIntent())
            setLaunchIntent(null)
        }

        val sessionManager = activityTransitionManager
        // A session that expired while paused closes the review prompt, records a session for the
        // rating prompt when enabled, and starts a new session. The timer stops in either case.
        if (sessionManager.isExpired()) {
            reviewsViewModel.close()
            if (flagSystemManager.isAppRatingEnabled) {
                happyMomentsManager.recordSession()
            }
            addNewSessionUC.invoke()
        }
        sessionManager.stop()
        downloadHelper.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onRestoreInstanceState reads these same keys. The file chooser's four fields are saved
        // so a pick in progress survives the restore.
        outState.putInt("SavedCurrentTabIndex", getDisplayedTab())
        outState.putInt("SavedLastTabWithContentIndex", getTabCounter())
        outState.putInt("SavedCurrentDeepScreenIndex", unreadMessageCount)
        outState.putParcelable("SavedFileUriInstance", uploadManager.selectedUri)
        outState.putString("SavedUploaderTypeInstance", uploadManager.fileName)
        outState.putString("SavedUploaderBeforeCallbackInstance", uploadManager.filePath)
        outState.putString("SavedUploaderErrorCallbackInstance", uploadManager.fileType)
        val webScreen = appBarState
        if (webScreen?.webView != null) {
            // parseUrl only serves as a check: a valid URL is saved as it is. A malformed one
            // falls back to the screen state's last URL, but only when a bound lead screen is
            // current.
            try {
                webUtils.parseUrl(webScreen.webView?.url)
                outState.putSerializable("SavedUrlInstance", webScreen.webView?.url)
            } catch (e: MalformedURLException) {
                if (isLeadScreen(currentScreen)) {
                    val scaffoldState = currentScreen as? BackNavigableScreen
                    if (scaffoldState?.screenState != null) {
                        val stack2 = webScreen.screenState
                        outState.putSerializable(
                            "SavedUrlInstance",
                            stack2?.getLastUrl()
                        )
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // comesFromIntent is set and the launch intent dropped, so onResume does not open it over
        // the restored page. A selected file URI that is already set is kept.
        comesFromIntent = true
        setLaunchIntent(null)
        setLastTabIndex(savedInstanceState.getInt("SavedCurrentTabIndex", 0))
        setPendingTabIndex(savedInstanceState.getInt("SavedLastTabWithContentIndex", 0))
        setCurrentTabIndex(savedInstanceState.getInt("SavedCurrentDeepScreenIndex", 0))
        uploadManager.selectedUri =
            if (uploadManager.selectedUri != null) uploadManager.selectedUri else savedInstanceState.getParcelable(
                "SavedFileUriInstance"
            )
        uploadManager.fileName = savedInstanceState.getString("SavedUploaderTypeInstance")
        uploadManager.filePath = savedInstanceState.getString("SavedUploaderBeforeCallbackInstance")
        uploadManager.fileType = savedInstanceState.getString("SavedUploaderErrorCallbackInstance")
        homeEvents.dispatchAction(HomeEvent.SelectTab(getTabCounter()))
        // Either the session menu is rebuilt, or the saved URL, app_menu.php by default, is
        // reopened with forceNoChat.
        if (flagSystemManager.shouldResetOnRestore()) {
            clearSession()
        } else {
            val savedUrl = savedInstanceState.getString(
                "SavedUrlInstance",
                "${endpointsConfig.webUrl()}/app_menu.php"
            )
            val noChatSavedUrl = appendNoChatParam(savedUrl)
            val tabIndex = plannerDeepNavigationController.currentIndex
            // With multi-tab the controller's current tab is used, otherwise tab 0.
            openUrlInTab(noChatSavedUrl, if (flagSystemManager.isMultiTabEnabled()) tabIndex else 0, false)
        }
    }



    override fun logHttpCall(httpCallSummary: HttpCallSummary) {
        // Only a 403 whose body contains that text resets the session through updateTabBar; other
        // responses are ignored.
        if (httpCallSummary.responseCode == 403 && httpCallSummary.responseBody.contains("Session cookie invalid")) {
            updateTabBar()
        }
    }

    private fun updateCounterForUrl(
        counter: Int,
        idLead: String,
    ) {
        // Skipped when the home tab's URL carries authsolic for this idLead, as isAuthSolicUrl
        // checks.
        if (!isAuthSolicUrl(getCurrentUrlOfHomeTab(), idLead)) {
            setNotificationCounter(counter)
        }
    }

    // "1" / "0" for a known guest flag, null while it is unknown
    private fun getGuestFlagValue(): String? {
        return if (GuestPreferences.isGuestMode() != null) {
            if (GuestPreferences.isGuestMode() == true) "1" else "0"
        } else {
            null
        }
    }

    override fun openWebPage(url: String?) {
        // A guest bar that is showing is hidden and marked closed. Otherwise onboarding opens with
        // the user's guid when the controller says it should.
        guestBarController.takeIf { it.isShown() }?.let {
            guestBarController.hide()
            guestBarController.markClosed()
        } ?: run {
            if (guestBarController.shouldShowOnboarding()) {
                screenActions.dispatchAction(ScreenAction.NavigateToOnboarding(userProvider.getUser().guid))
            }
        }
    }

    override fun importContacts(
        importContactsErrorCallback: String?,
        targetUrlJSON: String?,
    ) {
        // The callbacks are stored first so a later permission result can still use them. With
        // permission the screen gets a loading action, then success with the contacts and target
        // URL, or an error; contacts are read on a computation thread. Without it, READ_CONTACTS
        // is requested with code 0.
        contactsManager.setCallbacks(importContactsErrorCallback, targetUrlJSON)
        if (ContextCompat.checkSelfPermission(activityProvider(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            screenActions.let {
                it.dispatchAction(ScreenAction.ImportContactsLoading)
                val subscription = contactsManager
                    .readContacts()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ contacts: JSONArray ->
                        screenActions.dispatchAction(
                            ScreenAction.ImportContactsSuccess(contacts, targetUrlJSON),
                        )
                    }, { th ->
                        screenActions.dispatchAction(ScreenAction.ImportContactsError(th))
                    })
                subscription.addTo(disposables)
            }
        } else {
            ActivityCompat.requestPermissions(
                activityProvider(),
                arrayOf(Manifest.permission.READ_CONTACTS),
                0,
            )
        }
    }

    fun setCounterForUrl(counter: Int, idLead: String) {
        // Skipped when the home tab's URL carries authsolic for this idLead.
        if (!isAuthSolicUrl(getCurrentUrlOfHomeTab(), idLead)) {
            updateMessageBadge(counter)
        }
    }

    // LeadScreen, WebScreen, WebFragment and WebViewScreen are all aliases of ToolbarWebScreen, so
    // any ToolbarWebScreen counts here, and the checks against those names elsewhere test the same
    // type.
    private fun isLeadScreen(screen: DeepScreen) = screen is LeadScreen

    override fun restartHome() {
        // Replays a LINKING call held back by handleJavascriptMethod. It is cleared before the
        // replay, so if the page still cannot take it, handleJavascriptMethod stores it again.
        if (isLeadScreen(currentScreen)) {
            val screen = currentScreen
            val leadScreen = screen as? LeadScreen
            if (leadScreen?.screenState != null) {
                val bindingList: JavascriptCall? = pendingJavascriptCall
                pendingJavascriptCall = null
                bindingList?.let {
                    it.method()?.let { webInteractor ->
                        it.param()?.let { path ->
                            handleJavascriptMethod(webInteractor, path)
                        }
                    }
                }
            }
        }
    }

    override fun setFromIntent(comesFromIntent: Boolean) {
        this.comesFromIntent = comesFromIntent
    }

    private fun notifyCounterChanged(counter: Int, idLead: String) {
        // Skipped when the home tab's URL carries authsolic for this idLead; otherwise the screen
        // gets NotifyCounterChanges.
        if (!isAuthSolicUrl(getCurrentUrlOfHomeTab(), idLead)) {
            screenActions.let {
                it.dispatchAction(
                    ScreenAction.NotifyCounterChanges(counter),
                )
            }
        }
    }

    // True for a ToolbarWebScreen that has a screen state.
    fun isLeadScreenBound(screen: DeepScreen): Boolean {
        if (isLeadScreen(screen)) {
            val leadScreen = screen as? LeadScreen
            if (leadScreen?.screenState != null) {
                return true
            }
        }
        return false
    }

    fun manageGuestBar(enabled: Boolean) {
        // Runs on the main thread, and only a lead screen with a screen state shows or hides the
        // guest bar.
        viewModelScope.launch(Dispatchers.Main) {
            if (isLeadScreen(currentScreen)) {
                val screen = currentScreen as? LeadScreen

                if (screen?.screenState != null) {
                    if (enabled) guestBarController.show() else guestBarController.hide()
                }
            }
        }
    }

    // Null unless the current screen is a ToolbarWebScreen.
    override val appBarState: WebViewScreen? get() = currentScreen as? WebViewScreen

    override fun setTabsArray(array: String?) {
        // Gson parses the array into DiscussionTypeSelector, which is destructured into the
        // selected URL and the tab list.
        val discussionTypeSelector =
            Gson().fromJson(array, DiscussionTypeSelector::class.java)
        val (selectedUrl, tabsList) = discussionTypeSelector
        screenActions.dispatchAction(ScreenAction.SetDiscussionTabs(selectedUrl, tabsList))
    }

    override fun getTaskFragment(taskId: Int): Fragment {
        // The task screen is added to the current tab without an index, and its tracking callback
        // goes to sendTrackingInfo.
        val fragment = TaskDetailFragment.newInstance(taskId) { source -> sendTrackingInfo(source) }
        plannerDeepNavigationController.addDeepScreen(fragment, tag = "taskDetailFragment")
        return fragment
    }

    private fun setMessagesCount(counter: Int, idLead: String) {
        // Updates the more menu's message count and rebinds it. Without a user menu, only the
        // rebind happens.
        if (isAuthSolicUrl(getCurrentUrlOfHomeTab(), idLead)) return
        val moreMenu = tabsModel.getMoreMenuView()
        moreMenu.userMenu?.messagesCount = counter
        moreMenu.bindData()
    }

    // False when there is no initial tab; otherwise true when the tab bar's selected position
    // equals it.
    private fun isCounterAtLimit(): Boolean {
        return getInitialTabIndex()?.toInt() != null &&
            getInitialTabIndex()?.toInt() == getSelectedTabPosition()
    }

    // Receives events from setGuid2 and openProfile on the main thread. Lead events update
    // counters, badges and notifications, data events update the chat bubble, and subscription
    // errors retry setGuid2.
    inner class PusherEventListener :
        PusherSubscriber<PusherSubscriptionEvent>() {
        // Removes HTML tags and cuts the text to 105 characters
        private fun stripTagsAndTruncate(message: String): String {
            // Example: "<b>Hi</b>" gives "Hi", and a 120-character text keeps its first 105
            // characters plus "...".
            val regex = "(<([^>]+)>)".toRegex()
            val newValue = message.replace(regex, "")
            return if (newValue.length > 105) {
                newValue.substring(0, 105) + "..."
            } else {
                newValue
            }
        }

        private fun handleNotification(text: String?, url: String?, callback: String?) {
            // With a URL, the notification is skipped when the current page already is that auth
            // URL. Without one, showNotification is still called and drops it because the url is
            // empty. The web callback runs in both cases.
            url?.let {
                if (!isCurrentWebUrl(it)) {
                    showNotification(text = text, url = url)
                }
            } ?: showNotification(text = text, url = url)
            runWebCallback(callback)
        }

        private fun notifyWithCallback(text: String?, url: String?, callback: String?) {
            // Always tries to notify, then runs the callback.
            showNotification(text = text, url = url)
            runWebCallback(callback)
        }

        private fun showNotification(text: String?, url: String?) {
            // A notification needs both a non-empty text and a non-empty url, and is suppressed
            // while the chat dialog is showing.
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(url) && !isShowingChatDialog()) {
                screenActions.dispatchAction(
                    ScreenAction.ShowNotification(
                        text,
                        url,
                        InAppNotification.Type.DEFAULT,
                    ),
                )
            }
        }

        private fun isCurrentWebUrl(url: String): Boolean {
            // On a web screen the page URL must be an auth request URL that matches url. On a
            // TabScreen only url itself is checked, and any other screen gives false.
            return when (currentScreen) {
                is WebViewScreen -> {
                    appBarState?.webView?.let {
                        val webUrl = it.url
                        ureqUtils.isAuthRequestUrl(webUrl) && ureqUtils.isSameAuthUrl(webUrl, url)
                    } ?: false
                }
                is TabScreen -> ureqUtils.isAuthRequestUrl(url)
                else -> false
            }
        }

        private fun isLeadEvent(pusherSubscriptionEventLead: PusherSubscriptionEventLead?): Boolean {
            // True only for the actions "leadRead" and "newLead"; a null event or action gives
            // false.
            return pusherSubscriptionEventLead?.lead()?.action()?.let { it == "leadRead" || it == "newLead" } ?: false
        }

        private fun updateChatEvent(pusherSubscriptionEvent: PusherSubscriptionEvent) {
            (pusherSubscriptionEvent as? PusherSubscriptionEventData)?.data()?.let {
                // Only chat messages while a ChatListScreen is current. The text loses its tags
                // and is cut before it shows, and missing counts and a missing conversation id
                // become 0.
                if (it is ChatEvent.Message && currentScreen is ChatListScreen) {
                    val title = stripTagsAndTruncate(it.text() ?: "")
                    val chatTabInfo = chatManager
                    // A closed or hidden chat screen is reset and takes the message's conversation
                    // (its count and id, no avatar) before the message is added; nothing opens until
                    // the bubble is tapped.
                    if (chatStatusManager.isClosed() || chatStatusManager.isHidden()) {
                        chatTabInfo.resetScroll()
                        chatTabInfo.updateConversationStatus(chatStatusManager.getStatus(), null, it.unreadCount() ?: 0, it.conversationId())
                    }
                    chatTabInfo.showNotification(title, it.unreadCount() ?: 0, it.conversationId()?.toInt() ?: 0)
                    chatTabInfo.updatePendingCount(it.unreadCount() ?: 0)
                }
            }
        }

        private fun handleLeadEvent(pusherSubscriptionEvent: PusherSubscriptionEvent?) {
            // The cast relies on onPusherEvent having checked the type. The counter goes to the
            // screen, the menu and the badge, each skipped when the home tab shows that lead's
            // authsolic URL.
            pusherSubscriptionEvent as PusherSubscriptionEventLead
            notifyCounterChanged(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            setMessagesCount(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            setCounterForUrl(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            if (isBackNavigationEnabled) {
                updateCounterForUrl(pusherSubscriptionEvent.lead().counter(), pusherSubscriptionEvent.lead().idLead())
            }
            pusherSubscriptionEvent.run {
                val text = lead().text()
                val url = lead().url()
                val callback = lead().callback()
                // leadRead and newLead events skip the notification for the open page and later
                // mark leads updated; other lead events always notify.
                if (isLeadEvent(pusherSubscriptionEvent)) {
                    handleNotification(text, url, callback)
                } else {
                    notifyWithCallback(text, url, callback)
                }
                tabsModel.updateBadgeCount(lead().counter())
                if (isLeadEvent(pusherSubscriptionEvent)) {
                    sharedEvents.leadsUpdatedEvent().value = Event(true)
                }
            }
        }

        override fun onComplete() {}

        override fun onPusherEvent(pusherSubscriptionEvent: PusherSubscriptionEvent) {
            when (pusherSubscriptionEvent) {
                is PusherSubscriptionEventLead -> handleLeadEvent(pusherSubscriptionEvent)
                is PusherSubscriptionEventData -> updateChatEvent(pusherSubscriptionEvent)
            }
        }

        override fun onError(e: Throwable) {
            // Errors other than PusherSubscriptionException are ignored.
            if (e is PusherSubscriptionException) {
                // Subscription is retried while the retry count is at most 3
                if (pusherRetries <= 3) {
                    Logger.tag("PUSHER_USERS")
                        .e("SUBSCRIBING -> There was an error. Retrying subscription %d", pusherRetries)
                    pusherRetries += 1
                    viewModelScope.launch(Dispatchers.IO) { PusherEventsObservable.PusherErrorDelayCoroutine(this@MainViewModel, e)() }
                } else {
                    Logger.tag("PUSHER_USERS").e("SUBSCRIBING -> Unrecoverable error. Reached maximum retries!")
                }
            }
        }

        private fun runWebCallback(callback: String?) {
            // The callback runs in every web screen of the deep navigation, not only the current
            // one. An empty or null callback does nothing.
            if (TextUtils.isEmpty(callback).not()) {
                plannerDeepNavigationController.allScreensDeepNavigation.forEach { screen ->
                    (screen as? WebViewScreen)?.let { appbarstate ->
                        (appbarstate as WebFragment).webView?.let { webView ->
                            webView.runJavascript(callback)
                        }
                    }
                }
            }
        }
    }



    // The listener of the next download, as the page that starts it chooses (setFilterListener).
    var downloadResultListener: DownloadHelper.DownloadHelperCallback = DefaultDownloadListener()

    override fun openConcierge(javascript: String?, conciergeAvatar: String?) {
        // The avatar opens only when it is non-empty, and the script is passed on even when null.
        if (!conciergeAvatar.isNullOrEmpty()) {
            navigationConfig.openPusherUrl(conciergeAvatar)
        }
        navigationConfig.evaluateJavascript(javascript)
    }

    override fun openTrackedUrl(url: String?, tracking: String?) {
        // The page loads on the main thread in the current web screen, or nowhere if the screen is
        // native. Tracking runs at once on the calling thread.
        viewModelScope.launch(Dispatchers.Main) {
            appBarState?.loadUrl(url)
        }
        tracking?.let { analyticsUtils.track(it) }
    }

    override fun hideLoading() {
    }

    override fun refreshState() {
        // The current web screen reloads with a referer, unless indexOfWebView gives 2 for it.
        if (isLeadScreen(currentScreen) &&
            indexOfWebView(currentScreen as BackNavigableScreen) != 2 &&
            currentScreen is WebScreen
        ) {
            (currentScreen as? WebScreen)?.let { lastWebScreen ->
                val screenUrl = lastWebScreen.webView?.url
                homeEvents.dispatchAction(HomeEvent.LoadUrlWithReferer(lastWebScreen, screenUrl))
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
        // The vendors screen is added to the given tab under VENDORS_FRAGMENT_TAG and returned.
        val screen = VendorsFragment.newInstance(
            title.orEmpty(),
            groupId,
            sectorId,
            deepLink,
            stringProvider(AppStrings.vendorsTitle),
            navigationConfig
        )
        plannerDeepNavigationController.addDeepScreen(screen, tabIndex, VENDORS_FRAGMENT_TAG)
        return screen
    }

    override fun handleJsonMessage(jsonString: String) {
        // Parsing runs on the IO dispatcher, and TrackNativeCoroutine launches its repeats in this
        // same coroutine scope.
        viewModelScope.launch(Dispatchers.IO) {
            TrackNativeCoroutine(jsonString, this@MainViewModel).run(this)
        }
    }

    fun openUrl(urlString: String, url: URL, tabIndex: Int, urlSource: UrlSource?) {
        // With navigation v2, MORE_MENU selects the tab and opens there, INTENT first offers the
        // URL to the tabs, and any other source opens directly, flagged when it is PLANNING_TOOLS.
        // Without v2 every source is offered to the tabs first.
        if (flagSystemManager.isNavigationV2Enabled()) when (urlSource) {
            UrlSource.MORE_MENU -> {
                homeEvents.dispatchAction(HomeEvent.SelectTab(tabIndex))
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
            openUrlInTab(urlString, tabIndex, urlSource == UrlSource.PLANNING_TOOLS)
        }
    }

    override fun showScreen(screen: Screen) {
        // The screen is sent as OpenConsent.
        homeEvents.dispatchAction(HomeEvent.OpenConsent(screen))
    }

    // The checklist screen is built on every read. With navigation v2 the third argument is true
    // only while no tab is pending; without v2 it is always true. A FAB configuration change sends
    // its visibility and then ClickFab.
    override val favouritesFragment: Fragment
        get() {
            val listener: (title: String?) -> Unit = { sendTrackingInfo(it) }
            val view = if (flagSystemManager.isNavigationV2Enabled()) this else null

            val configurationChangedListener: (fab: FabConfiguration) -> Unit =
                { fab ->
                    homeEvents.dispatchAction(HomeEvent.HandleFabVisibility(fab.isVisible))
                    showFab(fab)
                }
            val screen = ChecklistFragment.newInstance(
                this,
                listener,
                view?.pendingTabIndex == null,
                configurationChangedListener
            )
            plannerDeepNavigationController.addDeepScreen(screen, tag = CHECKLIST_FRAGMENT_TAG)
            return screen
        }

    fun handleNewIntentUrl(url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        homeEvents.dispatchAction(HomeEvent.FirebaseLog("handleOnNewIntentUrl", bundle))
        Logger.tag("LauncherUsersAndroid").d("onNewIntent UrlHideBar: %s", url)
        comesFromIntent = true
        tabsModel.forceCollapsePanel()
        // Deep links are resolved in the background. Other URLs that the URL checker does not open
        // go to the screen for a HEAD response check.
        if (deepLinkChecker.isDeepLink(url)) {
            openUrlInBackground(url)
        } else if (!branchManager.isOpenUrl(url)) {
            homeEvents.dispatchAction(HomeEvent.CheckUrlHeadResponse(url))
        }
    }

    override fun handleErrorCallback(errorCallbackBase64: String?, targetUrlJSONBase64: String?) {
        // Both values arrive Base64 encoded. The error callback must be present and the target URL
        // may be null, and the import starts on the main thread.
        val decodedCallback = String(Base64.decode(errorCallbackBase64, Base64.DEFAULT))
        val targetUrlJSON = targetUrlJSONBase64?.let { String(Base64.decode(it, Base64.DEFAULT)) }
        viewModelScope.launch(Dispatchers.Main) {
            importContacts(decodedCallback, targetUrlJSON)
        }
    }

    override fun loadFallbackUrl(url: String?) {
        url?.let {
            // With navigation v2 the position is tabCount; otherwise the dispatcher picks the tab
            // for the URL from menuModels.
            val position = if (flagSystemManager.isNavigationV2Enabled()) tabCount else innerNavigationDispatcher.getTabIndex(url, menuModels)
            homeEvents.dispatchAction(HomeEvent.LoadUrlOnTab(url, position))
        }
    }

    fun handleError(e: Throwable) {
        // Below API 33, a missing storage write permission is requested with code 5. Any other
        // error shows a long download error toast.
        if (!isTiramisuOrGreater && e is DownloadHelper.PermissionRequiredException) {
            ActivityCompat.requestPermissions(

                activityProvider(),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                5
            )
        } else {
            homeEvents.dispatchAction(
                HomeEvent.ShowToast(
                    HomeEvent.ShowToast.ToastMessage.Resource(AppStrings.downloadError),
                    Toast.LENGTH_LONG
                )
            )
        }
    }

    // Resets the auth cookies for the web domain, clears the user state, empties the header and
    // badge, and then shows the home tab at its root.
    override fun updateTabBar() {
        val urlZendesk = endpointsConfig.webUrl()
        val domainZendesk = endpointsConfig.domain
        cookiesManager.setAuthCookies(urlZendesk, domainZendesk)
        navigationModel.resetUserState()
        updateUserHeader(false, "", 0)
        showHomeTab()
    }

    fun handleDownloadResult(
        file: File,
        downloadResultListener: DownloadHelper.DownloadHelperCallback
    ) {
        // Only a FileDownloadCallback gets the file, and only while no session has started;
        // delivering it marks the session started.
        if (downloadResultListener is FileDownloadCallback && isSessionStarted().not()) {
            setSideMenuEnabled(true)
            downloadResultListener.onDownloaded(activityProvider(), file)
        }
    }

    override fun setDrawerState(visibility: String?, lock: String?) {
        // Example: ("TOP", "none") gives ("top", "none"), and ("up", "none") returns early. The
        // lock runs on the main thread, only for a screen in the deep navigation.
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

        if (visibilityParam == null || behaviorParam == null) return
        viewModelScope.launch(Dispatchers.Main) {
            if (currentScreen.isDeepScreenInTabs()) {
                // If the current screen is not a BackNavigableScreen nothing will be executed
                if ((currentScreen as? BackNavigableScreen)?.screenState != null) {
                    (currentScreen as? BackNavigableScreen)?.screenState?.lockUi(visibilityParam, behaviorParam)
                }
            }
        }
    }

    override val messagesFragment: Fragment
        get() {
        val userId = userProvider.getUser().userId
        val listener: (title: String?) -> Unit = { sendTrackingInfo(it) }
        val events = if (flagSystemManager.isNavigationV2Enabled()) this else null
        // Without navigation v2, events is null and null differs from tabCount, so this is true.
        // With v2 it is true while pendingTabIndex differs from tabCount.
        val enableBottomTabHost: Boolean = events?.pendingTabIndex != tabCount
        val screen = GuestListFragment.create(userId, null, this, listener, enableBottomTabHost)

        plannerDeepNavigationController.addDeepScreen(screen, tag = MESSAGES_FRAGMENT_TAG)
        return screen
    }

    fun onMoreMenuItemClick(position: Int) {
        // Ignored while the activity is finishing; otherwise each tab type goes to its own
        // handler.
        if (isActivityFinishing().not()) {
            val tab = menuModels[position]
            when (tab) {
                is IndexedNavigationTab -> selectMainTab(tab, position)
                is BasicNavigationTab -> openMyToolsTab(tab)
                is SimpleNavigationTab -> openMoreMenuTab(tab)
            }
        }
    }

    override fun addJavascriptAction(
        action: String?,
        javascript: String?,
        icon: String?,
        isActiveWebViewFragment: Boolean,
        javascriptInterfaceManager: WebToolbarMenu?
    ) {
        // JAVASCRIPT resets the tabs and JAVASCRIPT_NAVBAR refreshes the menu. The floating button
        // actions animate the FAB, but only for the active fragment.
        if (javascriptInterfaceManager != null && action != null) {
            when (action) {
                JAVASCRIPT -> {
                    javascriptInterfaceManager.setPrimaryAction(action, javascript, icon)
                    if (isActiveWebViewFragment) viewModelScope.launch(Dispatchers.Main) { resetTabs() }
                }
                JAVASCRIPT_NAVBAR -> {
                    javascriptInterfaceManager.setSecondaryAction(action, javascript, icon)
                    if (isActiveWebViewFragment) viewModelScope.launch(Dispatchers.Main) { refreshMenu() }
                }
                SHOW_FLOATING_BUTTON -> if (isActiveWebViewFragment) homeEvents.dispatchAction(HomeEvent.AnimateFAB(show = true, duration = FAB_ANIMATION_DELAY, javascriptInterfaceManager = javascriptInterfaceManager))
                HIDE_FLOATING_BUTTON -> if (isActiveWebViewFragment) homeEvents.dispatchAction(HomeEvent.AnimateFAB(show = false, duration = FAB_ANIMATION_DELAY, javascriptInterfaceManager = javascriptInterfaceManager))
            }
        }
    }

    override fun setAuthLinks(authLink: String, unauthLink: String) {
        // With navigation v2 the link opens in the current tab after clearing the content tab;
        // without v2 it opens in tab 0.
        if (flagSystemManager.isNavigationV2Enabled())
            openPlanningToolsLink(authLink, unauthLink)
        else
            openLinkByAuth(authLink, unauthLink)
    }


    private var storedIndex = 0

    // Written by setBottomBarVisible and read by isPendingNavigation.
    private var initialized = false
    private lateinit var chatRepository: JsonStream

    override fun openExternalUrl(url: String?, type: String) {
        // Downloads with a FilterListener on the current activity. The file reaches the screen as
        // DownloadImage with the type, and errors go to handleStorageError.
        setFilterListener(FilterListener(activityProvider()))
        currentUrl = type
        downloadHelper.download(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file -> homeEvents.dispatchAction(HomeEvent.DownloadImage(file, type, tabListener)) },
                { e -> handleStorageError(e) })
            .addTo(disposables)
    }

    // Acts only on a current web screen and only with cookies. The login script runs first, and
    // only in its callback does evaluateCallbackWithCookies sync the cookies and run the login
    // callback script.
    fun syncLoginCookies(cookies: Cookies?, callback: String?) {
        (plannerDeepNavigationController.currentScreen as? ToolbarWebScreen)?.webView?.let { webView ->
            if (cookies != null) {
                val uc = cookies.uc ?: ""
                val accessToken = cookies.tkwwAccessToken.orEmpty()
                val refreshToken = cookies.tkwwRefreshToken.orEmpty()
                // Without a uc value the access and refresh tokens are passed as well.
                val jsCode = if (cookies.uc != null) "ensureAppLogin('${cookies.userId}', '${cookies.userType}', '${cookies.phpSessionId}', '$uc');"
                else "ensureAppLogin('${cookies.userId}', '${cookies.userType}', '${cookies.phpSessionId}', '$uc', '$accessToken', '$refreshToken');"
                webView.evaluateJavascript(jsCode) { result ->
                    evaluateCallbackWithCookies(callback.orEmpty(), result, this, cookies, webView)
                }
            }
        }
    }

    override fun callNativeAction(fileName: String?, filePath: String?, fileType: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Empty values stay null, the rest are Base64 encoded.
            fun decode(value: String): String? =
                if (value.isEmpty()) null
                else String(Base64.decode(value, Base64.DEFAULT))

            // Skipped while the chat dialog shows. Otherwise fileName is stored as it is, path and
            // type are decoded, and ShowAlert is sent.
            if (!isShowingChatDialog()) uploadManager.apply {
                this.fileName = fileName
                this.filePath = filePath?.let { decode(it) }
                this.fileType = fileType?.let { decode(it) }
            }.also {
                homeEvents.dispatchAction(HomeEvent.ShowAlert)
            }
        }
    }

    override val javascriptInterfaceManager: WebToolbarMenu?
        get() {
        // Null unless the current screen is a lead screen with a screen state. Any exception is
        // printed and also gives null.
        return runCatching {
            val hasValue = currentScreen is BackNavigableScreen
            when {
                hasValue && isLoginPending -> (currentScreen as? BackNavigableScreen)?.screenState?.getJavascriptInterfaceManager()
                else -> null
            }
        }.onFailure { throwable ->
            throwable.printStackTrace()
        }.getOrNull()
    }

    override fun openHome() {
        // Reopens the filters with the search state's group and sector. The flag argument follows
        // openCitySearch's order, with true where openCitySearch passes false, and the expanded
        // screen gets no city.
        if (flagSystemManager.isFiltersScreenEnabled()) {
            val activity: Activity = activityProvider()
            FiltersActivity.start(
                activity,
                SearchState.groupId,
                SearchState.sectorId,
                SearchState.categoryName,
                true,
            )
        } else if (flagSystemManager.isExpandedFiltersEnabled()) {
            val filters =
                HashMap<String, Any>().apply {
                    put("id_grupo", SearchState.groupId)
                    put("id_sector", SearchState.sectorId)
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
        // Locks the tab host for 750 ms, schedules a chat refresh after the same 750 and resets
        // the chat scroll.
        disableClickInTabHost()
        navigationConfig.scheduleRefresh(750)
        navigationConfig.resetScroll()
    }

    override fun setTabVariable(type: String?, value: String?, index: Int) {
        // Out-of-range indices are ignored. Only the type "reduced" passes the value on, and only
        // to a deep navigation screen with a screen state; this runs on an IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            val list = plannerDeepNavigationController.arrayWithInitialTabsFragments
            if (index >= 0 && index < list.size) {
                val screen = plannerDeepNavigationController.getCurrentScreenOfTab(index)
                if (screen?.isDeepScreenInTabs() == true)
                    (screen as? BackNavigableScreen)
                        ?.run {
                            screenState?.run {
                                if (TextUtils.equals(type, "reduced"))
                                    (screen as BackNavigableScreen).screenState
                                        ?.onReducedJsResult(value)
                            }
                        }
            }
        }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        initialized = visible
    }

    private fun findTabIndex(): Int {
        // With dynamic tabs the tools tab is found by its title, and -1 is returned when none has
        // it; otherwise 3.
        return if (flagSystemManager.isDynamicTabsEnabled()) {
            menuModels.indexOfFirst { item -> item.getTitle() == AppStrings.TOOLS_TAB }
        } else {
            3
        }
    }

    override fun showLogoutDialog() {
        // Set-up run in order: user agent, menu click handlers, panel listener, device token,
        // session menu, permission date, review version, rating session, new session and survey.
        initUserAgent()

        tabsModel
            .bindMenuClicks(
                { appBarState },
                onAction@{ destination, analytics ->
                    destination
                        ?.let { path ->
                            val index =
                                plannerDeepNavigationController.currentIndex
                                    .takeIf { flagSystemManager.isDynamicTabsEnabled() } ?: 0
                            // A menu path loads into the current tab with dynamic tabs, or into
                            // tab 0 without them, and non-empty analytics are tracked.
                            loadUrlInTab(path, index, UrlSource.MORE_MENU)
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
                    navigationConfig.scrollToBottom()
                    // The chat scrolls to the bottom, a non-empty avatar is set and the script
                    // runs.
                    avatar
                        ?.takeIf { avatarUrl -> avatarUrl.isNotEmpty() }
                        ?.let { nativeChatManager.setAvatarUrl(it) }
                    navigationConfig.evaluateJavascript(script)
                },
            )
        tabsModel.bindPanelListener()

        handleDeviceToken()
        clearSession()
        clearPermissionActivityDate()
        reviewsViewModel.setAppVersion(appVersion)
        if (flagSystemManager.isAppRatingEnabled) happyMomentsManager.recordSession()
        addNewSessionUC.invoke()
        if (surveyManager.shouldShow()) surveyManager.show()
    }

    override fun getSearchScreen(broadSearch: String): VendorsFragment {
        val instance =
            VendorsFragment.newBroadSearchInstance(
                broadSearch,
                stringProvider(AppStrings.VENDORS),
                navigationConfig,
            )
        // The broad search screen is added to the current tab under a literal tag equal to
        // VENDORS_FRAGMENT_TAG.
        plannerDeepNavigationController.addDeepScreen(instance, tag = "vendorsFragment")
        return instance
    }

    fun getDisplayedTab(): Int = badgeCount

    fun showFab(fabConfiguration: FabConfiguration) {
        homeEvents.dispatchAction(HomeEvent.ClickFab(fabConfiguration))
    }

    override fun loadUrlInTab(urlString: String, tabIndex: Int, urlSource: UrlSource) {
        // Play Store hosts are sent as an intent URL through the malformed URL branch. Own-domain
        // URLs go through openUrl, and other hosts open in an external activity. Parse failures
        // and a null host are caught and printed by runCatching.
        runCatching {
            val url = webUtils.parseUrl(urlString)
            val host = url.host
            try {
                when {
                    host!!.contains("play.google.com") -> {
                        throw MalformedURLException()
                    }

                    endpointsConfig.isOwnDomain(host) -> openUrl(urlString, url, tabIndex, urlSource)
                    else -> homeEvents.dispatchAction(HomeEvent.OpenWithExternalActivity(urlString))
                }
            } catch (e: MalformedURLException) {
                homeEvents.dispatchAction(HomeEvent.SendIntentUrl(urlString))
            }
        }.onFailure(Throwable::printStackTrace)
    }

    // Example: "/a?forceNoChat=1" gives "/a", and "/a?b=1&forceNoChat=1" gives "/a?b=1". A web
    // view without a URL gives null.
    private fun stripChatParam(nextWebScreen: ToolbarWebScreen): String? =
        if (nextWebScreen.webView?.url != null) {
            val currentUrl = nextWebScreen.webView?.url
            currentUrl
                ?.replace("?forceNoChat=1", "")
                ?.replace("&forceNoChat=1", "")
        } else {
            null
        }

    // Native screens refresh themselves as when the user comes back to them.
    private fun onRefreshRequested() {
        (currentScreen as? DeepNavigationController.Callback)?.onReturnFromScreen(true)
    }

    // The callbacks: back returns to the previous screen and refreshes; another only refreshes; a
    // read count updates the badge and refreshes; a URL opens through HandleLaunchUrl; and a
    // visibility change toggles the chat bubble.
    private fun openConversation2(conversationId: Int) {
        InboxConversationFragment.newInstance(
            conversationId,
            {
                plannerDeepNavigationController.goToPreviousFragment()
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
                homeEvents.dispatchAction(
                    HomeEvent.HandleLaunchUrl(conversationUrl),
                )
            },
            { show ->
                homeEvents.dispatchAction(
                    HomeEvent.HandleChatBubbleVisibility(show, navigationConfig.isInputEnabled()),
                )
            },
        ).also { screen ->
            plannerDeepNavigationController.addDeepScreen(
                screen,
                tag = "inboxConversationFragment",
            )
        }
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        chatEnabled = enabled
    }

    fun isPendingNavigation() = initialized

    private fun openLinkByAuth(authLink: String, unauthLink: String) {
        // Same choice as openPlanningToolsLink, but it always loads into tab 0 and clears no deep
        // screens.
        val url = if (navigationModel.isLoggedInPreferences()) authLink else unauthLink
        runCatching {
            val parsedUrl = webUtils.parseUrl(url)
            if (!shouldOverrideUrl(null, parsedUrl)) {
                loadUrlInTab(url, 0, UrlSource.PLANNING_TOOLS)
            }
        }.onFailure {
            it.printStackTrace()
            loadUrlInTab(url, 0, UrlSource.PLANNING_TOOLS)
        }
    }

    override fun updateMoreMenuUser(moreMenuUser: MoreMenu.User?) {
        // UpdateHomeTabCoroutine runs on IO and only touches the badge when the given user's
        // logged state matches the stored user's.
        viewModelScope.launch(Dispatchers.IO) {
            UpdateHomeTabCoroutine(moreMenuUser, this@MainViewModel)()
        }
    }

    // True only with the primary home tab flag on and a logged-in user in preferences.
    override val isHomeTabActive get() = flagSystemManager.isPrimaryHomeTabEnabled && navigationModel.isLoggedInPreferences()

    override fun onLogoutStateChanged(logout: Boolean) {
        // Logging out first resets the home screen and removes every deep screen. Then every
        // screen is told: web screens through onAuthChanged, native ones by refreshing. Finally
        // the chat dialog reloads with the same flag.
        if (logout) {
            homeEvents.dispatchAction(HomeEvent.Reset)
            Logger.d("onAuthChanged: User is logging out --> Remove all secondary deep fragments")
            plannerDeepNavigationController.apply {
                removeAllDeepFragments()
                showHomeTab()
            }
        }

        plannerDeepNavigationController.allScreensDeepNavigation.forEachIndexed { index, deepScreen ->
            if (deepScreen is ToolbarWebScreen) {
                deepScreen.onAuthChanged(
                    index,
                    logout,
                    deepScreen == currentScreen,
                    isShowingChatDialog(),
                )
            } else {
                Logger.d("Native screen - onAuthChanged: Refresh")
                (deepScreen as? DeepNavigationController.Callback)?.onReturnFromScreen(true)
            }
        }
        homeEvents.dispatchAction(HomeEvent.ReloadChatDialog(logout))
    }

    fun getStoredIndex(): Int = storedIndex

    // Posts to the main looper so it can be called from any thread. It marks the user logged in
    // from the dialog, updates the hub and turns back navigation on again.
    class MainThreadHubAction(private val viewModel: MainViewModel, private val providersHubFragment: ProvidersHubFragment) : () -> Unit {


        companion object {
            private fun dismissHub(viewModel: MainViewModel, providersHubFragment: ProvidersHubFragment) {
                viewModel.navigationModel.isLogged("true", true)
                providersHubFragment.updateTabState()
                viewModel.setBackEnabled(true)
            }
        }

        override fun invoke() {
            Handler(Looper.getMainLooper()).post { dismissHub(viewModel, providersHubFragment) }
        }
    }

    // Returns an ActionHandler looked up with labeled and the parameters function.
    class KoinResolveLazyTracking(private val koinAware: KoinComponent, private val labeled: Qualifier?, private val function: () -> ParametersHolder) : () -> Any {
        override fun invoke(): Any {
            // When the holder is a KoinScopeComponent, its own scope is used for the lookup; otherwise the
            // lookup goes through getKoin().
            return if (koinAware is KoinScopeComponent) koinAware.scope.get(ActionHandler::class, labeled, function) else koinAware.getKoin().get(ActionHandler::class, labeled, function)
        }
    }

    // The same lookup as KoinResolveLazyTracking, for ChatTrackingHandler.
    class KoinResolveLazyAuth(private val koinAware: KoinComponent, private val labeled: Qualifier?, private val function: () -> ParametersHolder) : () -> Any {
        override fun invoke(): Any {
            return if (koinAware is KoinScopeComponent) koinAware.scope.get(ChatTrackingHandler::class, labeled, function) else koinAware.getKoin().get(ChatTrackingHandler::class, labeled, function)
        }
    }

    // Emits on the given store like dispatchAction, but lets the caller suspend until the event is
    // delivered.
    class EmitValueCoroutine(private val store: MutableSharedFlow<HomeEvent>, private val event: HomeEvent) {
        suspend operator fun invoke() {
            store.emit(event)
        }
    }

    // Each invoke creates a new subject, and authResultFlow calls it once through lazy.
    object EmptyAuthResultSupplier : () -> PublishSubject<Triple<Boolean, AuthJsGatewayData?, String?>> {
        override operator fun invoke(): PublishSubject<Triple<Boolean, AuthJsGatewayData?, String?>> = PublishSubject.create()
    }

    // Wraps any throwable as Failure(Unexpected), so the login Single completes with a Result
    // instead of an error.
    object UnexpectedFailureMapper : (Throwable) -> SingleSource<Result<UserInfo, ErrorResponse>> {
        override operator fun invoke(throwable: Throwable): SingleSource<Result<UserInfo, ErrorResponse>> =
            Single.just<Result<UserInfo, ErrorResponse>>(Failure(ErrorResponse.Unexpected(throwable)))
    }

    // Same wrapping as UnexpectedFailureMapper, used by googleLogin.
    object UnexpectedErrorMapper : (Throwable) -> SingleSource<Result<UserInfo, ErrorResponse>> {
        override operator fun invoke(throwable: Throwable): SingleSource<Result<UserInfo, ErrorResponse>> =
            Single.just<Result<UserInfo, ErrorResponse>>(Failure(ErrorResponse.Unexpected(throwable)))
    }

    // Does the re-enable half of disableClickInTabHost: back navigation and the root layout become
    // clickable again.
    class DisableClickInTabHostCoroutine(private val viewModel: MainViewModel) {
        operator fun invoke() {
            viewModel.setBackEnabled(true)
            with(viewModel) { homeEvents.dispatchAction(HomeEvent.SetRootLayoutClickable(true)) }
        }
    }

    // Each invoke builds a new flow with no replay and no buffer.
    object ChannelSupplier : () -> MutableSharedFlow<HomeEvent> {
        override operator fun invoke(): MutableSharedFlow<HomeEvent> = MutableSharedFlow()
    }

    // Always returns true.
    object TrueSupplier : () -> Boolean {
        override operator fun invoke(): Boolean = true
    }

    // With a null user, the stored user's state is compared with itself, so the badge is set to 0.
    // Example: a logged-in user with 3 messages and a logged-in stored user gives a badge of 3; if
    // the stored user is logged out, nothing changes.
    class UpdateHomeTabCoroutine(private val user: MoreMenu.User?, private val viewModel: MainViewModel) {
        operator fun invoke() {
            val currentForceLogged = user?.isLogged ?: viewModel.userProvider.getUser().isLogged
            if (viewModel.userProvider.getUser().isLogged == currentForceLogged) {
                viewModel.updateMessageBadge(if (user != null) user!!.messagesCount else 0)
            }
        }
    }

    // For each consent script, it is tracked in the web view, the tracking view reloads and Quit
    // is sent.
    class ConsentScriptCollector(private val viewModel: MainViewModel) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            collectConsentScript(value)
        }

        private suspend fun collectConsentScript(s: String) {
            Log.d("OneTrustPlanner", "Setting Consent Javascript from MainViewModel to all webview: $s")
            viewModel.analyticsUtils.trackInWebView(s)
            viewModel.analyticsUtils.reloadTrackingWebView()
            with(viewModel) { homeEvents.dispatchAction(HomeEvent.Quit) }
        }
    }

    class PusherEventsObservable {
        /**
         * Runs on the IO dispatcher launched by onError, so the two-second wait does not block the
         * main thread.
         */
        class PusherErrorDelayCoroutine(private val viewModel: MainViewModel, private val throwable: Throwable) {
            suspend operator fun invoke() {
                try {
                    // Waits 2 seconds before resubscribing with the user's guid. A cancellation
                    // during the wait is caught and printed, so setGuid2 is skipped.
                    delay(2000)
                    viewModel.setGuid2(viewModel.userProvider.getUser().guid)
                } catch (ignored: Throwable) {
                    ignored.printStackTrace()
                }
            }
        }
    }

    class TrackNativeCoroutine(private val json: String?, private val viewModel: MainViewModel) {
        /**
         * Every repeat is launched in the given scope, so cancelling that scope stops repeats that
         * have not run yet.
         */
        fun run(scope: CoroutineScope) {
            try {
                val jsonObject = JSONObject(json)
                val event = jsonObject.getString("event")
                val key = jsonObject.getString("key")
                val value = jsonObject.getString("value")
                val iterations = jsonObject.getInt("iterations")
                // Example: iterations 3 tracks the event at 0, 1 and 2 seconds. An empty event or
                // iterations below 1 tracks nothing, and a missing field throws JSONException,
                // which is printed.
                if (event != "" && iterations > 0) for (i in 0 until iterations)
                    scope.launch { TrackNativeRepeatCoroutine(i, viewModel, event, key, value)() }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Waits iteration seconds, then tracks on the main thread.
         */
        class TrackNativeRepeatCoroutine(private val iteration: Int, private val viewModel: MainViewModel, private val event: String, private val key: String, private val value: String) {
            suspend operator fun invoke() {
                delay(1000L * iteration)
                withContext(Dispatchers.Main) { TrackNativeEventCoroutine(viewModel, event, key, value)() }
            }

            class TrackNativeEventCoroutine(private val viewModel: MainViewModel, private val event: String, private val key: String, private val value: String) {
                operator fun invoke() {
                    viewModel.analyticsUtils.track(event, mapOf(key to value))
                }
            }
        }
    }

    // Ignores the number and dismisses the host.
    class IntCallbackAdapter(private val fragmentHost: FragmentHost) : (Int) -> Unit {
        override fun invoke(p1: Int) {
            fragmentHost.dismiss()
        }
    }

    // Tracks the URL in the web view when invoked, but only if it is non-empty.
    private inner class TrackWebViewEvent(private val url: String?) : () -> Unit {
        override fun invoke() {
            url?.takeIf { it.isNotEmpty() }?.let {
                analyticsUtils.trackInWebView(it)
            }
        }
    }

    /**
     * Resolves where the url leads and opens it; any failure opens the original url instead.
     */
    private inner class ExternalUrlHandler(private val url: String) {
        suspend fun handle() {
            try {
                val requestedUrl = URL(url)
                // getLocation may return null, and ExternalUrlNavigation handles that case. Any
                // failure here, malformed URL included, opens the original string externally.
                val finalUrl = urlManager.getLocation(requestedUrl)

                withContext(Dispatchers.Main) {
                    ExternalUrlNavigation(requestedUrl, finalUrl, url).navigate()
                }
            } catch (e: Throwable) {
                homeEvents.dispatchAction(HomeEvent.OpenWithExternalActivity(url))
            }
        }

        private inner class ExternalUrlNavigation(
            private val requestedUrl: URL,
            private val finalUrl: URL?,
            private val urlString: String
        ) {

            /**
             * Same path: the resolved URL, or the original when there is none, opens in an
             * external activity. Different path: the resolved URL is sent as an intent URL, or
             * without one the original opens externally. Example: /a resolving to /a opens
             * externally, and /a resolving to /b sends /b.
             */
            fun navigate() {
                homeEvents.dispatchAction(if (requestedUrl.path == finalUrl?.path) {
                        HomeEvent.OpenWithExternalActivity(finalUrl?.toString() ?: urlString)
                    } else {
                        finalUrl?.let { resolvedUrl ->
                            HomeEvent.SendIntentUrl(url = resolvedUrl.toString())
                        } ?: HomeEvent.OpenWithExternalActivity(urlString)
                    }
                )
            }
        }


    }

    // Sends OnUserLogged with the label, or an empty string when it is null.
    private inner class HeadUrlNavigation(private val label: String?) {

        fun navigate() {
            homeEvents.dispatchAction(HomeEvent.OnUserLogged(label.orEmpty()))
        }

    }

    // What the home tab (homescreen.HomeFragment) and the main screen tell each other.
    val userDataChanged = androidx.lifecycle.MutableLiveData<Boolean>()
    val resetEvent = androidx.lifecycle.MutableLiveData<Event<Boolean>>()
    val closePopupsEvent = androidx.lifecycle.MutableLiveData<Event<Boolean>>()
    val subtitleUpdate = androidx.lifecycle.MutableLiveData<Event<Pair<String, Int>>>()
    val toolbarStyle = androidx.lifecycle.MutableLiveData<Int>()
    val navigationBadgeVisible = androidx.lifecycle.MutableLiveData<Boolean>()
    val removedCardsEvent = androidx.lifecycle.MutableLiveData<Event<List<String>>>()
    val scrollToTopEvent = androidx.lifecycle.MutableLiveData<Event<Boolean>>()
    val openTrackedUrlEvent = androidx.lifecycle.MutableLiveData<Event<Pair<String, String>>>()
    val resetSelectedCard = androidx.lifecycle.MutableLiveData<Boolean>()
    val fullScreenMode = androidx.lifecycle.MutableLiveData<Boolean>()
    val deepLink = androidx.lifecycle.MutableLiveData<String>()
    val guestMenuEvent = androidx.lifecycle.MutableLiveData<Event<Boolean>>()
    val notificationsEvent = androidx.lifecycle.MutableLiveData<Event<Boolean>>()
}
