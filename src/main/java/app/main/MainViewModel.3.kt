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
import consent.ConsentManager
import cookies.CookiesManager
import deeplinktracking.DeepLinkTracker
import solnovo.PlannerSolnoVoController
import app.endpoints.UrlConfig
import feed.HomeFeedState
import firebase.FirebaseTokenManager
import app.flags4.FeatureFlags
import app.webview.GeoLocationManager
import app.ratings.RatingPrompt
import app.home.events.HomeEvent
import deeplink.DeepLinkHandler
import java.net.URL
import app.koin.KoinAware
import koinplatform.KoinContext
import logging.Logger
import app.login.dialog.LoginDialogLauncher
import app.navigation.tabs.BasicNavigationTab
import app.navigation.tabs.NavigationTab
import app.navigation.tabs.SimpleNavigationTab
import app.moremenu.MoreMenuManager
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.launcher.utils.AppConfigReader
import net.wellavik.launcher.utils.AuthUrlChecker
import net.wellavik.launcher.utils.ContactsManager
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.FileChooserHandler
import net.wellavik.launcher.utils.LocationUrlResolver
import net.wellavik.launcher.utils.SessionTimer
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore
import net.wellavik.planner.ui.views.webview.NestedScrollWebView
import pusher.PusherClient
import reactive.Disposable
import app.json.JsonStream
import app.review7.ReviewContract
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import screenlisteners.MainScreenListener
import app.screens.BackNavigableScreen
import services.ServiceUtils
import app.session5.Command
import sharedevents.SharedEvents
import survey.SurveyManager
import app.home.tabs.HomeTabs
import user.UserProvider
import userstate.UserStateManager
import app.version.AppVersionSaver

class MainViewModel(
    // managers and use cases
    private val setAppVersionUC: AppVersionSaver,
    private val consentManager: ConsentManager,
    private val moreMenuManager: MoreMenuManager,
    private val userStateManager: UserStateManager,
    val chatManager: ChatView,
    private val loginDialogManager: LoginDialogLauncher,
    private val analyticsUtils: AnalyticsUtils,
    private val geolocationManager: GeoLocationManager,
    private val branchManager: UrlChecker,
    private val downloadHelper: DownloadHelper,
    private val contactsManager: ContactsManager,
    private val innerNavigationDispatcher: DeepLinkHandler,
    private val plannerSolnoVoController: PlannerSolnoVoController,
    private val deepLinkTracker: DeepLinkTracker,
    private val deepLinkManager: AppConfigReader,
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
    private val serviceUtils: ServiceUtils,
    private val cookiesManager: CookiesManager,
    private val webUtils: WebNavigationUtils,
    private val ureqUtils: AuthUrlChecker,
    private val preferencesProvider: PreferencesProvider,
    private val happyMomentsManager: RatingPrompt,
    private val facebookManager: FacebookManager,
    private val googleManager: GoogleManager,
    // activity callbacks
    private val getSelectedTabPosition: () -> Int,
    private val isShowingChatDialog: () -> Boolean,
    private val getSlidingUpPanelState: () -> SlidingUpPanelLayout.PanelState?,
    private val getIdCustomUser: () -> String?,
    private val isActivityFinishing: () -> Boolean,
    private val getCurrentUrlOfHomeTab: () -> String?,
    private val getTabAt: (Int) -> TabLayout.Tab?,
    private val appVersion: String,
    private val activityProvider: () -> ActivityHolder?,
    private val stringProvider: (Int) -> String,
    private val dispatchInnerNavigationMain: (Int, URL, URL) -> Boolean
) : ViewModel(), MainView, RxSubscriber, MainScreenListener, KoinAware, Converter {

    var currentUrl: String? = null

    var intent: Intent? = null
    var badgeCount: Int = 0
    var pendingTabIndex2: Int = 0
    var currentDeepScreenIndex: Int = 0
    var logoutDialog: Disposable? = null

    var comesFromIntent = false
    var chatEnabled = false
    var isLoadingScreen = false
    var clickInTabHostDisabled = false

    var homeFeedState: HomeFeedState? = null
    var isAppVersionUpdated = false
    var hasPendingNavigation = false
    var hasPendingRefresh = false

    var discussionCallback: DownloadHelper.Callback? = null

    private val chatEventHolder: RxSubscriberImpl = RxSubscriberImpl()

    // Created on first access only; the holder is never built if nothing reads it.
    private val lazyTokenHolder = lazy { ChannelSupplier() }

    private val authResultFlow = lazy { EmptyAuthResultSupplier() }

    // Runs before the property initializers below it, so the lazy Koin lookups and tab lists are
    // not yet touched here. Both observers start as soon as the view model is constructed.
    init {
        observeJavascriptConsent()
        observeAuthState()
    }

    // Resolved from Koin on first use rather than injected, so sending tracking info is the first
    // point where a missing binding would fail.
    private val trackingInfoSender: ChatTrackingHandler by lazy(KoinContext.defaultLazyMode()) {
        getKoin().get<ChatTrackingHandler>()
    }

    private val checklistScreenProvider: ChatStateProvider by lazy(KoinContext.defaultLazyMode()) {
        getKoin().get<ChatStateProvider>()
    }

    // Tabs are built once on first access; later changes to what createTabs returns are not picked
    // up by this instance.
    private val mainTabsList = lazy { getMainTabs.createTabs() }

    // Position of the more-menu tab among the main tabs, or null when there is none
    private val appLinksRepository = lazy {
        // indexOfFirst returns -1 when no tab matches, and takeIf turns that into null, so callers
        // must handle a missing tab. For example, with tabs [Basic, Basic, Simple] this yields 2.
        mainTabs.indexOfFirst { it is SimpleNavigationTab }.takeIf { it != -1 }
    }

    // Position of the first BasicNavigationTab among the main tabs, or null when there is none
    private val contentTabIndex = lazy {
        // With tabs [Simple, Basic, Basic] this yields 1; with no BasicNavigationTab it yields
        // null.
        mainTabs.indexOfFirst { it is BasicNavigationTab }.takeIf { it != -1 }
    }

    var currentStep: Int = 1

    // Registers this view model as a listener on both objects, so it receives their callbacks from
    // construction onward.
    init {
        navigationModel.addListener(this)
        navigationConfig.addListener(this)
    }

    var isFirstLoad: Boolean = true

    private fun showDefaultScreen() {
        // Pops the current home screen through the shared dispatcher instead of navigating
        // directly.
        dispatchAction(R(), HomeEvent.Pop)
    }

    private fun sendTrackingInfo(trackingInfoUrl: String?) {
        // A null tracking URL means nothing is sent.
        trackingInfoUrl?.let {
            trackingInfoSender.handleTrackInfoResponse(
                trackingInfoUrl = it,
                chatAbTestManager = nativeChatManager,
                chatConfig = navigationConfig,
                shouldSendTrackingInfoProvider = { true },
            )
        }
    }

    private fun syncCookies() {
        // Onboarding cookies are pushed into the web cookie store only when onboarding stored one;
        // otherwise the existing cookies are left as they are.
        onboardingCookies.getCookie()?.let { cookie ->
            val fromOnboarding = Cookies(
                cookie.phpSessionId,
                cookie.uc,
                cookie.tkwwAccessToken,
                cookie.tkwwRefreshToken,
                cookie.userId,
                cookie.userType
            )
            cookiesManager.syncCookies(
                endpointsConfig.getWebUrl(),
                endpointsConfig.getDomain(),
                fromOnboarding
            )
        }
        // Runs whether or not onboarding cookies existed, so the logged-in state is tracked on
        // every sync, after any onboarding cookies have been written.
        cookiesManager.isUserLoggedIn(endpointsConfig.getDomain()).let {
            if (it) {
                // The logged-in flag is sent as the string "true" or "false", not as a boolean.
                navigationModel.trackLoggedInState(
                    eventProperty = "true",
                    fromPlannerWeb = false,
                    trackGtm = true
                )
            } else {
                navigationModel.trackLoggedInState(
                    eventProperty = "false",
                    fromPlannerWeb = false,
                    trackGtm = true
                )
            }
        }
    }

    private fun refreshScreenState() {
        (currentScreen as? BackNavigableScreen)?.run {
            screenState?.onChangesDetected()
        }
    }

    companion object {
        fun evaluateCallbackWithCookies(javascript: String, value: String, moveToTab: MainViewModel, cookies: Cookies, chatView: NestedScrollWebView) {
            // The cookie sync and session reset wait for the JavaScript to finish, so they run in
            // its result callback rather than right after the call.
            chatView.evaluateJavascript(javascript) {
                value.let {
                    moveToTab.cookiesManager.syncCookies(
                        moveToTab.endpointsConfig.getWebUrl(),
                        moveToTab.endpointsConfig.getDomain(),
                        cookies
                    )
                    // The logout state is cleared before the session, after cookies have been
                    // rewritten for the current domain.
                    moveToTab.onLogoutStateChanged(false)
                    moveToTab.clearSession()
                }
            }
        }

        fun onMainTabReselected(
            mainTab: NavigationTab,
            invoke: MainViewModel,
        ) {
            // Reselecting any other tab type does nothing here.
            if (mainTab is SimpleNavigationTab) {
                // Reselecting MoreMenu tab, back to the last tab with content
                Logger.tag("LauncherUsersAndroid")
                    .debug("Reselecting MoreMenu tab. Moving to lastTabWithContent tab: ${invoke.tabCounter}")
                // Goes back to the tab index held in tabCounter, so the more-menu tab never stays
                // selected when it is tapped again.
                invoke.dispatchAction(
                    invoke.R(),
                    HomeEvent.SelectTab(invoke.tabCounter)
                )
            }
        }
    }
}
