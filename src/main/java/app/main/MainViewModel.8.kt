package app.main

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ap.Disposable
import app.chat.view.ChatView
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.home.events.HomeEvent
import app.pusher.model.JsonPayload
import app.ratings.RatingPrompt
import app.review7.ReviewContract
import app.screens.BackNavigableScreen
import app.screens.WebScreen2
import app.url.UrlChecker
import bridge.BridgeListener
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.navigation.interfaces.NativeScreen
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import consent.ConsentManager
import deeplink.DeepLinkTracker
import solnovo.PlannerSolnoVoController
import app.koin.KoinAware
import et.Dispatchers
import et.launch
import events.EventChannel
import functions.TriFunction
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import j4.ActivityCompat
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import k4.ContextCompat
import livedata.Event
import app.logging.Logger2
import menu.MenuAdapter
import net.wellavik.launcher.utils.ContactsManager
import net.wellavik.launcher.utils.DefaultDownloadListener
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.FileChooserHandler
import net.wellavik.launcher.utils.HttpRequestFactory
import net.wellavik.launcher.utils.SessionTimer
import network.Connectivity
import pusher.PusherClient
import res.AppStrings
import app.rx.RxSubscriber
import app.util.input.SdkVersionUtil
import session.SessionStartAction
import state.AppStateProvider
import tabs.TabsModel
import tp.addTo
import tracking.AnalyticsTracker
import up.Schedulers
import user.UserStateManager
import userdata.UserProvider
import xo.Observable
import xo.Observer
import zo.AndroidSchedulers

class MainViewModel(
    private val analyticsTracker: AnalyticsTracker,
    private val sessionStore: ConsentManager,
    private val authTokenStore: TabsModel,
    private val authRepository: UserStateManager,
    private val chatManager: ChatView,
    private val appStateProvider: AppStateProvider,
    private val eventHandler: AnalyticsUtils,
    private val branchManager: UrlChecker,
    private val downloadHelper2: DownloadHelper,
    private val contactsImporter: ContactsManager,
    private val navigationController: PlannerSolnoVoController,
    private val chatRepository2: DeepLinkTracker,
    private val deepLinkHandler: FileChooserHandler,
    private val guestSession: ReviewContract,
    private val contentRepository: PusherClient,
    private val onResumeAction: SessionStartAction,
    private val urlConfig: UrlConfig,
    private val guidStore: UserProvider,
    private val featureFlags: FeatureFlags,
    private val activityTransitionManager: SessionTimer,
    private val analyticsSession: CookieStore,
    private val permissionChecker: HttpRequestFactory,
    private val preferences: PreferencesProvider,
    private val adManager: RatingPrompt,
    private val activityProvider: () -> ActivityHolder,
    private val titleProvider: (Int) -> String,
    private val dispatchInnerNavigationMain: TriFunction<Int, URL, URL, Boolean>,
    private val authResultFlow: EventChannel,
    private val appLinksRepository: EventChannel

) : ViewModel(),
    MainView,
    RxSubscriber,
    BridgeListener,
    KoinAware,
    Converter {

    var currentUrl: String? = null
    private var currentDeepScreenIndex: Int = 0

    private var hasPendingNavigation: Boolean = false
    private var menuAdapter: MenuAdapter? = null
    protected var comesFromIntent: Boolean = false
    override var contactsPending: Boolean = false
    var clickInTabHostDisabled: Boolean = false


    override fun selectTab(tabIndex: Int, doSilently: Boolean) {
        val currentModel = pendingDeepScreen
        navigationController.addDeepScreen(currentModel, tabIndex, "homeScreenFragment", doSilently)
    }

    override val tabCount: Int
        get() = unreadMessageCount

    override fun getGuidRepository(): ChatView {
        return chatManager
    }

    override fun openTrackedUrl(url: String?, type: String) {
        setFilterListener(DefaultDownloadListener())
        currentUrl = type
        val disposable =
            downloadHelper2.download(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { file -> onFileDownloaded(file, tabListener) },
                    { e -> onPlanningError(e) }
                )
        disposable.addTo(getDisposables())
    }

    override fun openProfile(id: String?) {
        val subscription = contentRepository.observeChannel(id)
            .subscribeOn(Schedulers.io())
            .doOnNext { event ->
                if (event is JsonPayload) {
                    // The payload is handled on the IO thread before results move to the main
                    // thread.
                    unreadCounter.handlePayload(event.getJson())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(PusherEventListener())
        subscription.addTo(getDisposables())
    }

    override fun showToast(message: String?, type: String?) {
        if (TextUtils.isEmpty(message)) return
        // Multilead toasts depend on their own flag; every other non-empty message is always
        // shown.
        if (TextUtils.equals(type, "multilead")) {
            if (featureFlags.isMultileadToastEnabled()) {
                dispatchAction(viewStore(), HomeEvent.ShowToast(HomeEvent.ShowToast.ToastMessage.TextMessage(message), 1))
            }
        } else {
            dispatchAction(viewStore(), HomeEvent.ShowToast(HomeEvent.ShowToast.ToastMessage.TextMessage(message), 1))
        }

    }

    override fun trackEvent(type: String, tracking: String?, params: String?) {
        if (featureFlags.isRatingEnabled()) {
            adManager.maybeShow(TrackWebViewEvent(tracking, this))
        }
    }

    override fun setNotificationCounter(count: Int) {
        dispatchAction(viewStore(), HomeEvent.UpdateBadgeValue(count))
    }

    override fun initializeSdk(context: Context) {
        val permissions = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            permissions.add("android.permission.CAMERA")
        }

        if (!SdkVersionUtil.isApi33OrLater()) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }

        // The request runs when storage is missing below API 33 or camera is missing; since &&
        // binds tighter than ||, the camera check applies on every API level, matching the list
        // built above.
        if (!SdkVersionUtil.isApi33OrLater() && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activityProvider.invoke(),
                permissions.toTypedArray(),
                1
            )
        } else {
            dispatchAction(viewStore(), HomeEvent.Initialize)
        }

    }

    fun refreshTab(position: Int) {
        val screen = navigationController.arrayWithInitialTabsFragments[position]
        if (screen is WebScreen2) {
            if (screen.webView == null) return
            val url = stripChatParam(screen)
            // A tab with no URL or showing about:blank gets its initial URL, unless a deep link is
            // already loading into that position.
            if (url != null && url != "about:blank") {
                if (isLeadScreen(currentScreen)) {
                    val scaffoldState = currentScreen as? BackNavigableScreen
                    if (scaffoldState?.screenState != null) {
                        if (screen.screenState?.initialUrl != null) {
                            if (url == screen.screenState?.initialUrl) {
                                val fallbackContainer = findTabIndex()
                                // Second loads on tab 0 or the tab found by findTabIndex reload
                                // with a referer; every other tab is refreshed through the
                                // repository.
                                if (position != 0 && position != fallbackContainer) {
                                    Logger2.tag("LauncherUsersAndroid")
                                        .d("3 - UpdateRefresh - Second loading for Vendors and Inspiration")
                                    getGuidRepository().refreshScreen(screen)
                                    return
                                }
                                Logger2.tag("LauncherUsersAndroid")
                                    .d("2 - UpdateRefresh - Second loading for Community or first Tab")
                                dispatchAction(viewStore(), HomeEvent.LoadUrlWithReferer(screen, url))
                                return
                            }
                        }
                    }
                }
                Logger2.tag("LauncherUsersAndroid").d("4 - UpdateRefresh - Else")
                getGuidRepository().refreshScreen(screen)
            } else if (currentScreen is BackNavigableScreen) {
                val scaffoldState2 = currentScreen as? BackNavigableScreen
                if (scaffoldState2?.screenState != null) {
                    if (!chatRepository2.isDeepLinkLoading(position)) {
                        screen.screenState?.loadInitialUrl()
                    } else {
                        Logger2.tag("LauncherUsersAndroid")
                            .d("Not loading initial URL because deep link is loading")
                    }
                    Logger2.tag("LauncherUsersAndroid").d("1 - UpdateRefresh - Initial load for all sections")
                }
            }
        }
    }

    override fun setCurrentTabIndex(tabIndex: Int) {
        currentDeepScreenIndex = tabIndex
    }

    override fun setLoggedState(isLogged: Boolean) {
        preferences.putBoolean("UserInfo", "user_auth", isLogged)
        // Logging out resets the stored wedding date to 0 and the background photo to empty so the
        // next user does not see them.
        if (!isLogged) {
            preferences.putLong("UserInfo", "user_wedding_date", 0L)
            preferences.putString("UserInfo", "user_background_photo", "")
        }
    }

    override fun setMenuAdapter(menuAdapter: MenuAdapter?) {
        this.menuAdapter = menuAdapter
    }

    private fun isSamePath(url: String?, currentPageUrl: String?): Boolean {
        // Empty inputs, or a URI with no encoded path, count as different; query and fragment are
        // ignored, so "/a?x=1" and "/a" match.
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

    protected fun handleReferrer(currentUrl: String?, extras: Bundle?) {
        if (extras != null) {
            try {
                // The referrer is recorded only together with the deep-link URL; a wrongly typed
                // extra throws a ClassCastException, which is caught and printed.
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
        // Storage permission is needed only below API 33; otherwise the photos event is sent
        // straight away.
        if (!SdkVersionUtil.isApi33OrLater() && ContextCompat.checkSelfPermission(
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
            dispatchAction(viewStore(), HomeEvent.OpenPhotos)
        }
    }

    fun handleStorageError(e: Throwable?) {
        // On API 33 and later, or for any other error, a download-error toast is shown; only a
        // storage-permission error on older versions asks for the permission.
        if (SdkVersionUtil.isApi33OrLater() || e !is DownloadHelper.StoragePermissionException) {
            dispatchAction(viewStore(), HomeEvent.ShowToast(HomeEvent.ShowToast.ToastMessage.ResourceMessage(AppStrings.downloadError), 1))
        } else {
            ActivityCompat.requestPermissions(
                activityProvider.invoke(),
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                5
            )
        }
    }

    override fun handleAction(action: String) {
        val disposable =
            eventTracker.performAction(action).subscribeOn(Schedulers.io()).subscribe()
        disposable.addTo(getDisposables())
    }

    override fun showOfflineMessage() {
        // The reload happens only after a pause, not right after a restore, when not scrolled to
        // the end and when tab-host clicks are enabled.
        if (!comesFromIntent && contactsPending && !getGuidRepository().isScrolledToEnd() && !clickInTabHostDisabled) {
            val tabIndex = currentTabIndex
            val initialIndex = initialTabIndex
            // The initial tab is never reloaded here.
            if (initialIndex != null && tabIndex == initialIndex) {
                return
            }
            val deepScreenList = navigationController.getFragmentListOfTabIndex(tabIndex) ?: return
            // Only a tab holding a single screen is considered, and its web view is reloaded only
            // when its path equals the initial URL path, so a user who navigated away keeps the
            // page.
            if (deepScreenList.size == 1) {
                val webScreenModel = deepScreenList[0]
                if (webScreenModel is WebScreen2) {
                    if (webScreenModel.webView != null && webScreenModel.screenState != null) {
                        val url = webScreenModel.screenState?.initialUrl
                        if (isSamePath(url, webScreenModel.webView?.url)) {
                            webScreenModel.screenState?.reload()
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

    fun openUrlInBackground(stringUrl: String?) {
        // The load runs on the IO dispatcher inside the view-model scope, so it is cancelled when
        // the model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            loadUrl(stringUrl)
        }
    }

    override fun getTargetUrl(targetUrlJSON: String?, genericPath: String): String {
        return contactsImporter.resolveTargetUrl(targetUrlJSON, genericPath)
    }

    override fun observeConnectivity(observer: Observable<Connectivity>) {
        try {
            observer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Connectivity> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                    }

                    override fun onNext(connectivity: Connectivity) {
                        // Any state other than CONNECTED counts as offline; reconnecting the
                        // pusher client happens only on CONNECTED.
                        val isConnected = connectivity.state == NetworkInfo.State.CONNECTED
                        connectionState.offlineEvent.value = Event(!isConnected)
                        if (isConnected) {
                            contentRepository.reconnect()
                        }
                    }

                    // Errors are ignored, which ends the subscription without further offline
                    // updates.
                    override fun onError(e: Throwable) {}
                })
        } catch (e: Exception) {
        }
    }

    override fun onBackPressed() {
        if (getTabsModel().isOpen()) {
            getTabsModel().close()
        } else {
            val webScreen = appBarState
            var isHomeTab = false
            if (webScreen != null) {
                val screenState = webScreen.screenState
                // A web screen that locks native back swallows the press entirely.
                if (screenState != null && !screenState.isNativeBackEnabled()) {
                    Logger2.d("Native back locked")
                    return
                }
            }
            val multiTabEnabled = featureFlags.isMultiTabEnabled()
            if (multiTabEnabled) {
                val currentIndex = navigationController.getCurrentIndex()
                val homeTabIndex = getHomeTabIndex()
                // The home-tab check only matters with multi-tab enabled; otherwise isHomeTab
                // stays false.
                if (homeTabIndex != null && currentIndex == homeTabIndex) {
                    isHomeTab = true
                }
            }
            if (navigationController.canGoBack(multiTabEnabled, isHomeTab)) {
                navigationController.goToPreviousFragment()
            } else {
                // When the controller cannot go back, the app is closed instead.
                dispatchAction(viewStore(), HomeEvent.CloseApp)
            }
        }
    }

    override fun onCleared() {
        // Disposables are cleared before the base cleanup so no subscription reaches a cleared
        // model.
        getDisposables().clear()
        super.onCleared()
    }

    override fun onGUIDReceived(value: String?) {
        guidStore.getUser().setGuid(value)
        setGuid(value)
    }

    override fun onNewIntent(intent: Intent?) {
        var url: String? = null
        if (intent != null) {
            val extras = intent.extras
            // An explicit "URL" extra takes priority over the VIEW intent's data, so a
            // notification-style URL wins even on a VIEW intent.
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
        // Nothing loads when neither source gave a URL, including a null intent or empty data
        // string.
        if (url != null) {
            loadUrl(url)
        }
    }

    override fun onPause() {
        // Pausing disables back handling and WebViews and starts the session timer; onResume
        // reverses each step.
        hasPendingNavigation = true
        setBackEnabled(false)
        setWebViewsResumed(false)
        contactsPending = true
        analyticsSession.flushCookies()
        activityTransitionManager.start()
        downloadHelper2.onPause()
    }

    override fun onResume() {
        // Clears the pending navigation flag after a short delay
        Timer().schedule(object : TimerTask() {
            override fun run() {
                hasPendingNavigation = false
            }
        }, 2000)
        setBackEnabled(true)
        setWebViewsResumed(true)
        // A launch intent is handled once: it is routed through onNewIntent and then cleared, so
        // later resumes do not reload it.
        if (getLaunchIntent() != null) {
            onNewIntent(getLaunchIntent())
            setLaunchIntent(null)
        }

        val sessionManager = activityTransitionManager
        // Expiry is checked before stop(), since stop ends the timer started in onPause; an
        // expired session closes the review contract, records a rating session when enabled and
        // runs the session-start action.
        if (sessionManager.isExpired()) {
            guestSession.close()
            if (featureFlags.isRatingEnabled()) {
                adManager.recordSession()
            }
            onResumeAction.invoke()
        }
        sessionManager.stop()
        downloadHelper2.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("SavedCurrentTabIndex", displayedTab)
        outState.putInt("SavedLastTabWithContentIndex", getTabCounter())
        outState.putInt("SavedCurrentDeepScreenIndex", unreadMessageCount)
        outState.putParcelable("SavedFileUriInstance", deepLinkHandler.getFileUri())
        outState.putString("SavedUploaderTypeInstance", deepLinkHandler.getUploaderType())
        outState.putString("SavedUploaderBeforeCallbackInstance", deepLinkHandler.getBeforeCallback())
        outState.putString("SavedUploaderErrorCallbackInstance", deepLinkHandler.getErrorCallback())
        val webScreen = appBarState
        // Validation decides the fallback: if the live WebView URL is malformed, the last URL
        // recorded by the screen state is saved instead, and only while the current screen is a
        // lead screen with a screen state.
        if (webScreen?.webView != null) {
            try {
                permissionChecker.validateUrl(webScreen.webView?.url)
                outState.putSerializable("SavedUrlInstance", webScreen.webView?.url)
            } catch (e: MalformedURLException) {
                if (isLeadScreen(currentScreen)) {
                    val scaffoldState = currentScreen as? BackNavigableScreen
                    if (scaffoldState?.screenState != null) {
                        val stack2 = webScreen.screenState
                        outState.putSerializable(
                            "SavedUrlInstance",
                            stack2?.lastUrl
                        )
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Marking the screen as coming from an intent suppresses the reload in showOfflineMessage
        // after a restore.
        comesFromIntent = true
        // The launch intent is dropped so onResume does not replay it over the restored state.
        setLaunchIntent(null)
        setLastTabIndex(savedInstanceState.getInt("SavedCurrentTabIndex", 0))
        setPendingTabIndex(savedInstanceState.getInt("SavedLastTabWithContentIndex", 0))
        setCurrentTabIndex(savedInstanceState.getInt("SavedCurrentDeepScreenIndex", 0))
        // A file URI already held by the handler wins over the saved one, so a pending upload set
        // before restore is kept.
        deepLinkHandler.setFileUri(
            if (deepLinkHandler.getFileUri() != null) deepLinkHandler.getFileUri() else savedInstanceState.getParcelable(
                "SavedFileUriInstance"
            )
        )
        deepLinkHandler.setUploaderType(savedInstanceState.getString("SavedUploaderTypeInstance"))
        deepLinkHandler.setBeforeCallback(savedInstanceState.getString("SavedUploaderBeforeCallbackInstance"))
        deepLinkHandler.setErrorCallback(savedInstanceState.getString("SavedUploaderErrorCallbackInstance"))
        dispatchAction(viewStore(), HomeEvent.SelectTab(getTabCounter()))
        // A reset flag clears the session instead of reopening the saved URL, so the two branches
        // never both run.
        if (featureFlags.shouldResetOnRestore()) {
            clearSession()
        } else {
            // When no URL was saved, the menu page under the configured web URL is opened, so a
            // restore always lands on some page.
            val savedUrl = savedInstanceState.getString(
                "SavedUrlInstance",
                "${urlConfig.webUrl()}/app_menu.php"
            )
            val noChatSavedUrl = appendNoChatParam(savedUrl)
            val tabIndex = navigationController.getCurrentIndex()
            // Without multi-tab the restored URL always goes into tab 0; with it, the URL goes
            // into the tab the navigation controller reports as current.
            openUrlInTab(noChatSavedUrl, if (featureFlags.isMultiTabEnabled()) tabIndex else 0)
        }
    }
}
