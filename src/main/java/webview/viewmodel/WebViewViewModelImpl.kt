/*
 * Drives one tab's WebView from the page's lifecycle callbacks by turning them into WebViewAction
 * commands that a collector of the shared `commands` flow carries out. onPageStarted clears the
 * locks, records the started URL, applies consent script and bar handling, and resets the nav-bar
 * state. onPageFinished syncs login state with the page through JavaScript, tracks the page view
 * and settles the spinner after a delay. shouldOverrideUrl routes every link itself and always
 * returns true, sending each URL to a reload, an intent, custom tabs or the error view. Several
 * flags set in one callback are read in the next: loadState, the locks, the error flag and
 * wasBackNavigated.
 */
package webview.viewmodel

import android.net.Uri
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ListingTags
import consent.onetrust.ConsentManager
import app.cookies.CookieStore
import app.deeplink.DeepLinkTracker
import app.endpoints.UrlConfig
import livedata.Event
import app.flags4.FeatureFlags
import app.rx.RxSubscriber
import app.rx.RxSubscriberImpl
import events.SharedEvents
import urls.UrlRulesHolder
import session.UserProvider
import app.web.toolbar.WebToolbarMenu
import app.webview.GeoLocationManager
import app.webview.WebViewAction
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.tracking.log.AnalyticsEvent
import com.bravatec.android.lib.tracking.log.AnalyticsLogger
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import solnovo.PlannerDeepNavigationController
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber
import launcher.consent.isMailboxMessageUrl
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.NavBarActionContract
import net.wellavik.launcher.utils.AuthUrlChecker
import net.wellavik.launcher.utils.UrlQueryHelper
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.planner.multi.onboarding.presentation.activities.home.model.CookieStore as PlannerCookies
import net.wellavik.planner.ui.views.webview.NestedScrollWebView

/**
 * The function-typed constructor parameters are the only way this view model reads WebView and
 * host state (current URL, history, active tab), so every check against them is evaluated at call
 * time rather than cached.
 */
class WebViewViewModelImpl constructor(
    private val urlHome: String,
    private val position: Int,
    private val isCalledFromNativePart: Boolean,
    private val isCalledFromPlanningTools: Boolean,
    private val javascriptInterfaceManager: WebToolbarMenu,
    private val analyticsUtils: AnalyticsUtils,
    private val geolocationManager: GeoLocationManager,
    private val plannerDeepNavigationController: PlannerDeepNavigationController,
    private val deepLinkTracker: DeepLinkTracker,
    private val consentManager: ConsentManager,
    private val sharedEvents: SharedEvents,
    private val endpointsConfig: UrlConfig,
    private val userProvider: UserProvider,
    private val flagSystemManager: FeatureFlags,
    private val onboardingCookies: PlannerCookies,
    private val urlsProvider: UrlRulesHolder,
    private val cookiesManager: CookieStore,
    private val webUtils: WebNavigationUtils,
    private val ureqUtils: AuthUrlChecker,
    private val urlUtils: UrlQueryHelper,
    private val networkManager: NetworkManager,
    private val onCallTrackingLibraryList: List<TrackingLibrary>,
    private val analyticsLogger: AnalyticsLogger,
    private val navBarActionItemManager: NavBarActionContract,
    private val getCurrentUrl: () -> String?,
    private val canWebViewGoBack: () -> Boolean,
    private val getWebViewHistory: () -> WebBackForwardList?,
    private val isActiveWebView: () -> Boolean,
    private val isCurrentWebView: (NestedScrollWebView?) -> Boolean,
    private val isMorePanelVisible: () -> Boolean,
    private val isChatUrlParamNotPassed: () -> Boolean,
    private val setChatUrlParamPassed: (Boolean) -> Unit,
    private val getTabPosition: () -> Int?,
    private val dispatchInnerNavigation: (URL, URL) -> Boolean?,
    private val isUserStateManagerLogged: () -> Boolean?,
) : ViewModel(), JsBridgeHolder, RxSubscriber by RxSubscriberImpl() {

    // Holds the URL that failed in reportError; onPageStarted sets it back to null, and
    // reloadIfNeeded reloads it only while the error flag is set.
    private var currentUrl: String? = null
    // Set by reportError and cleared in finalizeLoading only when this web view is active, so an
    // error in a background tab stays flagged until that tab becomes active.
    private var hasErrorFlag: Boolean = false
    // Set by goBack after it emits the back-style command, read once by the delayed block in
    // onPageFinished for page tracking, then reset there.
    private var wasBackNavigated: Boolean = false
    // Set by reloadHomeUrl; the next finished page on the home host and path emits Stop and clears
    // it.
    private var loginPending: Boolean = false
    private var hasUrlMatchFlag: Boolean = false
    private var isPanelVisible: Boolean = false
    // Both locks are cleared at every onPageStarted; while either is set, onPageFinished skips
    // handleUrlNavigation so the bars the page asked for are kept.
    private var navigationLocked: Boolean = false
    // Compared by updateUrlMatch against the stack-bottom URL rules.
    var startedUrl: String? = null
        private set
    private var uiLocked: Boolean = false

    // Created with no replay and no buffer, so a command emitted while nothing collects is
    // dropped, and with a collector each emit waits until it is delivered.
    override val commands: MutableSharedFlow<WebViewAction> by lazy { MutableSharedFlow() }
    // Set to 0 in onPageStarted and to 1 in onPageFinished, so it reads 0 only while a page is
    // loading.
    private var loadState: Int = 1
    private var isReloadNeeded: Boolean = true
    // Cleared by the page (backNavigation) when it handles the back key itself.
    private var backEnabled: Boolean = true

    // Despite its name, it asks for the URL to be opened by an external activity instead of
    // loading it in this WebView.
    private fun sendLoadUrl(urlString: String) {
        commands.emitCommand(WebViewAction.OpenWithExternalActivity(urlString))
    }

    override fun getLastUrl(): String? {
        return currentUrl
    }

    // Copies the onboarding session cookie fields into the shared cookie store for the web URL and
    // domain, and does nothing when no cookie is stored.
    override fun syncCookies() {
        onboardingCookies.cookie?.run {
            val cookies = Cookies(
                phpSessionId = phpSessionId,
                uc = uc,
                tkwwAccessToken = tkwwAccessToken,
                tkwwRefreshToken = tkwwRefreshToken,
                userId = userId,
                userType = userType,
            )

            cookiesManager.syncCookies(
                endpointsConfig.webUrl(),
                endpointsConfig.domain,
                cookies
            )
        }
    }

    fun isOnFirstTab(): Boolean = plannerDeepNavigationController.currentTabIndex == 0

    override fun onPageFinished(urlString: String) {
        Timber.tag("LauncherUsersAndroid").d("onPageFinished: $urlString")
        loadState = 1
        // The tracking call receives a lambda that asks the page for its reduced variable; the
        // page's answer comes back through onReducedJsResult.
        deepLinkTracker.trackTab({
            runJavascript("androidAppUsersProxy.getJSVariable('reduced', reduced);")
        }, getPosition())
        clearLeMobileCookies()

        // Geo cookie reads and GUID setup run off the main thread so they do not delay the finish
        // callback.
        viewModelScope.launch(Dispatchers.IO) {
            updateGeoIp()
            initGuidIfMissing()
        }

        (getTabPosition() == getPosition()).let { isInCurrentTab ->
            if (isInCurrentTab && isActiveWebView() && !navigationLocked && !uiLocked) {
                // Bars are only managed for the tab shown on screen, and only if the page has not
                // locked navigation or UI since it started.
                handleUrlNavigation(urlString)
            }
        }

        try {
            val url = webUtils.parseUrl(urlString)
            val host = url.host
            if (isOwnHost(host)) {
                // A reload of the home page started by reloadHomeUrl is stopped once the finished
                // URL matches the home host and path.
                if (loginPending && isSameHostAndPath()) {
                    commands.emitCommand(WebViewAction.Stop)
                    loginPending = false
                }

                handleCookieLogin(urlString)

                // Finishes the page load on the main thread after a short delay
                viewModelScope.launch(Dispatchers.IO) {
                    // The 500 ms wait comes before the spinner update and the other commands that
                    // close the load.
                    delay(500)
                    withContext(Dispatchers.Main) {
                        try {
                            with (commands) {
                                emitCommand(WebViewAction.UpdateSpinner(false))
                                emitCommand(WebViewAction.Refresh)
                                showSpinner()
                                emitCommand(WebViewAction.Close)

                                // Reads the back-navigation flag before clearing it, so the page
                                // view is tracked with the right direction exactly once.
                                handleNavigation(url, wasBackNavigated())
                                wasBackNavigated = false
                                setPanelVisible(false)
                                handleLoginCallback(url)
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                }
            }
        }catch (e1: MalformedURLException) {
            Timber.tag("LauncherUsersAndroid").e(e1, "MalformedURLException in onPageFinished")
        }

        // Because onPageStarted resets the last URL to null, this usually emits Home; it is
        // skipped only when reportError recorded this same URL after the page started.
        if (urlString != getLastUrl()) {
            commands.emitCommand(WebViewAction.Home)
        }
    }

    // True only when the home URL's path is exactly the simple-login script; a home URL that does
    // not parse gives false.
    fun isSimpleLoginPage() : Boolean {
        return runCatching { "/com-SimpleLogin.php" == URL(getHomeUrl()).path }.getOrDefault(false)
    }

    // Looks one entry back from the current history index; a missing history, an empty URL or any
    // exception gives false. The early returns inside runCatching return from the whole function.
    fun isPreviousPageLogin() : Boolean {
        return runCatching {
            val navigationHistory = getWebViewHistory()
            val previousItem = navigationHistory?.getItemAtIndex(navigationHistory.currentIndex - 1)
            val url = previousItem?.url
            if ( url == null )
                return false

            val parsedUrl = webUtils.parseUrl(url)
            // Matches by substring, so any path containing the login or signup script name counts.
            return parsedUrl.path.isNotEmpty() && (parsedUrl.path.contains("/users-login.php") || parsedUrl.path.contains("/users-signup.php"))

        }.getOrDefault(false)
    }

    override fun isPanelVisible(): Boolean = isPanelVisible

    override fun setReloadNeeded(enabled: Boolean){
        isReloadNeeded = enabled
    }

    // Only ever turns the flag on; clearing it requires setReloadNeeded(false).
    override fun markReloadNeeded() {
        if (!isReloadNeeded) {
            isReloadNeeded = true
        }
    }

    fun resetWebState() {
        commands.emitCommand(WebViewAction.Reload)
        commands.emitCommand(WebViewAction.Back)
    }

    // The home and direct-lead paths send their own events, the lead one only when not going back.
    // The third listed path is matched so it skips the generic page view, but no branch sends an
    // event for it.
    fun trackPageView(event: String, bIsGoingBack: Boolean) {
        if (event == "/app_menu.php" || event == "/emp-ContactarRun.php" || event == "/com-AltaRunStep2.php") {
            when (event) {
                "/app_menu.php" -> analyticsUtils.track("home")
                "/emp-ContactarRun.php" -> if (!bIsGoingBack) analyticsUtils.track("lead directo")
            }
        } else {
            // Other paths are tracked with the section tag at the current tab index, taken from a
            // list that depends on the market flags; with no tab position nothing is sent.
            getTabPosition()?.let { position ->
                analyticsUtils.track(
                    "pageview",
                    mapOf("section" to ListingTags.tags(flagSystemManager.isUk, flagSystemManager.isUruguay, flagSystemManager.isIreland)[position])
                )
            }
        }
    }

    // Always shows the error view with noInternet set, and stores the URL so that retry can load
    // it again.
    override fun reportError(url: String, trackingInfo: String) {
        hasErrorFlag = true
        setCurrentUrl(url)
        commands.emitCommand(
            WebViewAction.ShowConnectionError(
                noInternet = true,
                trackingInfo = trackingInfo,
            ),
        )
    }

    override fun onViewReset() {
        clearLeMobileCookies()
        resetWebState()
    }

    // Swaps the custom scheme prefix for plain http and hands the result to handleUri, which sends
    // it as an intent URI.
    fun handleExternalUrl(url: String) {
        val gluedUrl = url.replace("external-wellavik://", "http://")
        handleUri(gluedUrl)
    }

    override fun setStackPosition(position: Float) {
        commands.emitCommand(WebViewAction.StackBottomToPosition(position))
    }

    fun updateGeoIp() {
        // The geo preference ID is read from the cookie stored for the site's domain and passed to
        // the geolocation manager unchanged.
        val geo = cookiesManager.getCookieValue(endpointsConfig.domain, "PREF_GEO_IP_ID")
        geolocationManager.saveGeoPreferencesId(geo)
    }

    override fun canHandleUrl(url: String?) = ureqUtils.isAuthRequestUrl(url)

    // Runs only when the logged state is known, the user is not logged in and has no GUID; the
    // page script then creates a GUID and sends it back.
    fun initGuidIfMissing() {
        isUserStateManagerLogged()?.let { isLogged ->
            if (userProvider.getUser().guid.isNullOrEmpty() && !isLogged) {
                runJavascript("androidAppUsersProxy.onGUIDReceived(GuidManager.init());")
            }
        }
    }

    // After the login result page, the flag decides between going back to the previous fragment of
    // this tab and loading the home URL again.
    fun handleLoginCallback(url: URL) {
        val path = url.path
        if (path.startsWith("/app-loginresult.php")) {
            if (flagSystemManager.isBackAfterLoginEnabled())
                plannerDeepNavigationController.goToPreviousFragment(getPosition())
            else loadUrl(getHomeUrl())
        }
    }

    override fun updateMenuVisibility() {
        getJavascriptInterfaceManager().updateMenu(navBarActionItemManager.getActionItem() == null)
    }

    // Clears the toolbar and nav-bar actions first, then marks a pending login reload so
    // onPageFinished can stop it once the home page is reached.
    override fun reloadHomeUrl() {
        clearPending()
        loginPending = true
        loadUrl(getHomeUrl())
    }

    // Tells the page the login state by loading JavaScript. When both sources agree it is logged
    // in, the page's own session check decides, and the cookies may be saved. When only the
    // cookies say so it passes true, and otherwise false.
    fun handleCookieLogin(urlString: String) {
        val (isLoggedFromCookies, isLoggedFromUser) = cookiesManager.getAuthStatus(urlString)
        Timber.tag("LauncherUsersAndroid").d("isLoggedFromCookies: $isLoggedFromCookies, isLoggedFromUser: $isLoggedFromUser")
        when {
            isLoggedFromCookies && isLoggedFromUser -> {
                commands.emitCommand(WebViewAction.LoadUrl("javascript:androidAppUsersProxy.isLogged(verificaComSession());"))
                saveCookiesIfNeeded(urlString)
            }
            isLoggedFromCookies -> commands.emitCommand(WebViewAction.LoadUrl("javascript:androidAppUsersProxy.isLogged('true');"))
            else -> commands.emitCommand(WebViewAction.LoadUrl("javascript:androidAppUsersProxy.isLogged('false');"))
        }
    }

    fun saveCookiesIfNeeded(urlString: String) {
        if (urlUtils.isChangePassUrl(urlString)) {
            saveCookies(urlString)
        }
    }

    override fun hasUrlMatchFlag(): Boolean = hasUrlMatchFlag

    override fun hasErrorFlag(): Boolean = hasErrorFlag

    // Wraps the WebView error in a failed HttpCallSummary and posts it as JSON through the shared
    // HTTP error event.
    override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
        val summary = HttpCallSummary(false, responseCode = errorCode, message = description, url = failingUrl)
        sharedEvents.httpErrorEvent().postValue(Event(Gson().toJson(summary)))
    }

    // Any URI is handed on as an intent. Phone links are also tracked by every call-tracking
    // library and, in analytics debug mode, logged and shown as a toast.
    fun handleUri(urlString: String) {
        val uri = Uri.parse(urlString)
        if ("tel" == uri.scheme) {
            onCallTrackingLibraryList.forEach { it.track("llamada mobile") }
            if (flagSystemManager.isAnalyticsDebugEnabled()) {
                analyticsLogger.add(AnalyticsEvent.Native("llamada mobile"))
                commands.emitCommand(WebViewAction.ShowEventToast("llamada mobile"))
            }
        }
        commands.emitCommand(WebViewAction.SendIntentUri(uri))
    }

    // The geo permission check is only requested for the web view that is active.
    fun sendOpenUrl(urlString: String) {
        if (isActiveWebView()){
            commands.emitCommand(WebViewAction.ManageGeoPermission(urlString))
        }
    }

    fun handleNavigation(url: URL, bIsGoingBack: Boolean) {
        if (isActiveWebView()) {
            trackPageView(url.path, bIsGoingBack)
        }
    }

    // Recomputed at each page start. The flag is true when the started URL begins with the web URL
    // plus any rule path, so with the web URL as base and a rule of /a, both base/a and base/ab
    // match.
    fun updateUrlMatch() {
        hasUrlMatchFlag = false
        val rules = urlsProvider.getStackBottomUrls()
        startedUrl?.let {
            for (rule in rules) {
                if (it.startsWith(endpointsConfig.webUrl() + rule.url)) {
                    hasUrlMatchFlag = true
                    break
                }
            }
        }
    }

    // Stops the current load, then fills the current user from the WebView cookie string for this
    // URL.
    fun saveCookies(urlString: String) {
        commands.emitCommand(WebViewAction.Stop)
        val cookie: String = CookieManager.getInstance().getCookie(urlString)
        cookiesManager.fillUserFromCookies(cookie, userProvider.getUser())
    }

    override fun runJavascript(param: String?) {
        commands.emitCommand(WebViewAction.EvaluateJS(param))
    }

    // Each non-null result runs the tracking script built from it and then resets the tracker, so
    // one result is used once.
    override fun onReducedJsResult(reduced: String?) {
        reduced?.let {
            runJavascript(deepLinkTracker.buildTrackingScript(it))
            deepLinkTracker.reset()
        }
    }

    fun setPanelVisible(visible: Boolean) {
        isPanelVisible = visible
    }

    // On the first tab, when the WebView has no history to go back to, an auth or mailbox URL
    // opened outside the native flow gets fixed bars. Every other URL lets the bar handling decide
    // from the URL.
    fun handleUrlNavigation(urlString: String) {
        val isAuthUrl = ureqUtils.isAuthRequestUrl(urlString)
        val isMailboxUrl = urlString.isMailboxMessageUrl()
        if ((isAuthUrl || isMailboxUrl) && !canWebViewGoBack() && isOnFirstTab() && !isCalledFromNativePart) {
            commands.emitCommand(WebViewAction.HandleBarsMode("bottom", "both"))
        } else {
            commands.emitCommand(WebViewAction.ManageBarsForUrl(urlString))
        }
    }

    // Only on devices whose manufacturer is LeMobile, the pt and BFP_PEN cookies on the dotted
    // domain are overwritten with an empty value and a past expiry, which removes them. Any
    // exception is ignored.
    fun clearLeMobileCookies() {
        try {
            if (Build.MANUFACTURER == "LeMobile") {
                val cookiesUrl = ".${endpointsConfig.domain}"
                val cookies = CookieManager.getInstance().getCookie(cookiesUrl)
                if (cookies.isNotEmpty() && cookies.contains("pt=")) {
                    CookieManager.getInstance().setCookie(
                        cookiesUrl,
                        "pt=; expires=Thu, 01 Jan 1970 00:00:00 GMT; domain=$cookiesUrl"
                    )
                }
                if (cookies.isNotEmpty() && cookies.contains("BFP_PEN=")) {
                    CookieManager.getInstance().setCookie(
                        cookiesUrl,
                        "BFP_PEN=; expires=Thu, 01 Jan 1970 00:00:00 GMT; domain=$cookiesUrl"
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getJavascriptInterfaceManager(): WebToolbarMenu = javascriptInterfaceManager

    override fun getHomeHost(): String = endpointsConfig.domain

    // Called at each page start. It refreshes the menu, shows the spinner, schedules it to hide
    // after a second, and ends the error state once the tab is active.
    fun finalizeLoading() {
        try {
            getJavascriptInterfaceManager().updateMenu(navBarActionItemManager.getActionItem() == null)
            commands.emitCommand(WebViewAction.Resume)
            with (commands) {
                emitCommand(WebViewAction.Submit)
                emitCommand(WebViewAction.UpdateSpinner(true))

                hideSpinnerWithDelay()
                with(hasErrorFlag()) {
                    if (this && isActiveWebView()) {
                        emitCommand(WebViewAction.Finish)
                        hasErrorFlag = false
                    }
                }
            }
        }catch (e: Exception) {}
    }

    // Loads the nav-bar item from the page's JSON and adds a toolbar icon only when both an icon
    // and an action exist. The action type is JavaScript first, then share, then modal, and the
    // badge defaults to 0.
    override fun onNavBarActionReceived(data: String) {
        with(navBarActionItemManager) {
            updateFromJson(data)
            val icon = getIcon()
            if (icon != null) {
                val action = if (getActionItem()?.isJavascriptAction() == true) {
                    getWebAction()
                } else if (getActionItem()?.isShareAction() == true) {
                    getShareAction()
                } else {
                    getModalAction()
                }
                if (action != null) {
                    commands.emitCommand(
                        WebViewAction.AddNavBarIconToToolBar(icon, action, getActionItem()?.buttonBadgeNumber ?: 0)
                    )
                }
            }
        }
    }

    override fun onPageStarted(urlString: String) {
        Timber.tag("LauncherUsersAndroid").d("onPageStarted: $urlString")
        commands.emitCommand(WebViewAction.OnPageStarted(urlString))
        loadState = 0
        startedUrl = urlString
        navigationLocked = false
        uiLocked = false
        if (flagSystemManager.getConsentSettings())
            // Waits for the first consent script the manager emits before injecting it, so the
            // script may run after the page has already begun loading.
            viewModelScope.launch {
                val javascript = consentManager.javascriptFlow.first()
                Timber.tag("OneTrustPlanner").d("Setting Consent Javascript in onPageStarted: $javascript, $urlString")
                runJavascript(javascript)
            }

        updateUrlMatch()

        (getTabPosition() == getPosition()).let { isInCurrentTab ->
            if (isInCurrentTab && isActiveWebView()) {
                commands.emitCommand(WebViewAction.Retry)

            // Dismissal is only applied when this tab is also the planner controller's current
            // tab.
            if (flagSystemManager.isAutoDismissEnabled() && getPosition() == getCurrentTabIndex()) {
                    commands.emitCommand(WebViewAction.Dismiss)
                }
                handleUrlNavigation(urlString)
            }
        }

        // The 750 passed here is a duration for the click blocking; the unit is defined by the
        // command's handler.
        commands.emitCommand(WebViewAction.DisableClickPusher(750))
        clearPending()
        sendOpenUrl(urlString)
        finalizeLoading()
        // Resets the last URL so that an error recorded for an earlier load does not carry over
        // into this one.
        setCurrentUrl(null)
    }

    // Returning true in every case means the WebView never loads a link on its own, and each link
    // goes through one of the commands below.
    override fun shouldOverrideUrl(webView: WebView, urlString: String): Boolean {
        if (networkManager.isInternetAvailable()) {
            commands.emitCommand(WebViewAction.Home)

            try {
                val url = webUtils.parseUrl(urlString)
                if (url.protocol == "http" || url.protocol == "https") {
                    when {
                        // The support subdomain is checked first because it also ends with the
                        // site's domain and would otherwise be reloaded in place by the own-host
                        // branch.
                        url.host.endsWith("engagedsupport.${endpointsConfig.domain}") -> {
                            sendLoadUrl(urlString)
                        }

                        isOwnHost(url.host) -> {
                            commands.emitCommand(WebViewAction.LoadUrlWithReferer(urlString))
                        }

                        // Hosts on the attribution domain go out as an intent URL instead of
                        // opening in custom tabs.
                        url.host.contains("app.appsflyer.com") -> {
                            commands.emitCommand(WebViewAction.SendIntentUrl(urlString))
                        }

                        isOwnHost(url.host).not() -> {
                            val uri = Uri.parse(urlString)
                            if (uri != null) {
                                commands.emitCommand(WebViewAction.OpenInCustomTabs(uri))
                            }
                        }
                    }
                }
            }catch (e1: MalformedURLException) {
                // A URL without a standard protocol fails to parse here: the custom external
                // scheme is rewritten to http, and every other scheme is sent as an intent.
                if (isExternalWellavikUrl(urlString)) {
                    handleExternalUrl(urlString)
                } else {
                    handleUri(urlString)
                }
            }
        } else {
            // With no connection the URL is not loaded; a tracking message is built with the code
            // -111 and the error view is shown.
            val errorTrackingFormatter =
                ErrorTrackingFormatter()
            val mTrackingName = errorTrackingFormatter.formatWebViewErrorMessage(
                false,
                "WebViewPresenter",
                urlString,
                -111,
                null
            )
            reportError(urlString, mTrackingName)
        }

        return true
    }

    fun isExternalWellavikUrl(urlString: String): Boolean = urlString.startsWith("external-wellavik://")

    // Matches the configured domain itself or any subdomain of it. A host that only ends with the
    // same letters, without the dot, does not match.
    private fun isOwnHost(host: String): Boolean =
        host == endpointsConfig.domain || host.endsWith(".${endpointsConfig.domain}")

    override fun setCurrentUrl(currentUrl: String?) {
        this.currentUrl = currentUrl
    }

    // Delegates to the host callback; a null result, or any parse error such as one from a null
    // current URL, counts as not inner.
    override fun isInnerNavigation(currentUrl: String?, urlString: String): Boolean {
        return try {
            dispatchInnerNavigation(webUtils.parseUrl(currentUrl), webUtils.parseUrl(urlString)) == true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    override fun getHomeUrl(): String = urlHome

    // Going back is allowed when the WebView can go back and the previous entry is not
    // about:blank. Otherwise, on the simple login page, the web view is asked to close, and the
    // result is false. Any exception also gives false.
    override fun canGoBack(): Boolean {
        return try {
            val navigationHistory: WebBackForwardList? = getWebViewHistory()
            val currentPosition: Int? = navigationHistory?.currentIndex
            val currentIndex = currentPosition?.minus(1)
            val previousItem: WebHistoryItem? = currentIndex?.let { position -> navigationHistory?.getItemAtIndex(position) }
            if (canWebViewGoBack() && previousItem?.url != "about:blank") {
                true
            } else {
                if (isSimpleLoginPage()) {
                    sharedEvents.closeWebViewEvent().value = Event(true)
                }
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun setUserAgent(newUserAgent: String?) {
        userProvider.getUser().userAgent = newUserAgent
    }

    override fun isReloadNeeded(): Boolean = isReloadNeeded

    override fun getCurrentTabIndex(): Int = plannerDeepNavigationController.currentTabIndex

    override fun getPosition(): Int = position

    // Returns true only after this view model has handled the back press inside the web content;
    // the more-panel branch and the native-fragment branches return false.
    override fun goBack(): Boolean {
        if (isMorePanelVisible()) {
            commands.emitCommand(WebViewAction.Print)
        } else {
            // Opened from a native screen with no web history, back returns to the previous
            // fragment and lets the bars reset.
            if (canWebViewGoBack().not() &&
                isCalledFromNativePart) {
                plannerDeepNavigationController.goToPreviousFragment()
                commands.emitCommand(WebViewAction.ManageBarsForUrl(null))
            } else if (canGoBack()) {
                // On the home host and path, back is handled here only for a web view opened from
                // native code.
                if (!isSameHostAndPath() || isCalledFromNativePart) {
                    // A logged-in user whose previous page was login or signup is taken back to
                    // the native fragment, so the login page is not shown again.
                    if (userProvider.getUser().isLogged && isPreviousPageLogin()) {
                        plannerDeepNavigationController.goToPreviousFragment()
                        commands.emitCommand(WebViewAction.ManageBarsForUrl(null))
                    } else {
                        val navigationHistory: WebBackForwardList? = getWebViewHistory()
                        // With a single history entry there is nothing to go back to, so the home
                        // URL is reloaded instead.
                        if (navigationHistory?.size == 1) {
                            reloadHomeUrl()
                        } else {
                            val previousItem =
                                navigationHistory?.getItemAtIndex(navigationHistory.currentIndex - 1)
                            clearPending()
                            commands.emitCommand(WebViewAction.Forward)
                            wasBackNavigated = true
                            setPanelVisible(false)

                            if (previousItem != null) {
                                commands.emitCommand(
                                    WebViewAction.UpdateTitleAndBack(previousItem.title),
                                )
                            }

                            commands.emitCommand(WebViewAction.Share)
                        }
                    }

                    return true
                }
            }
        }

        return false
    }

    override fun goToPreviousFragment(tab: Int) {
        plannerDeepNavigationController.goToPreviousFragment(tab)
    }

    override fun clearPending() {
        navBarActionItemManager.clear()
        getJavascriptInterfaceManager().clearActions()
    }

    override fun loadState(): Int = loadState

    // Compares host and encoded path only, ignoring query and fragment. An invalid home URL throws
    // and gives false, and a null or invalid current URL never matches.
    override fun isSameHostAndPath(): Boolean {
        return try {
            val parsedUrl = getHomeUrl().toHttpUrl()
            val parsedCurrentUrl = getCurrentUrl()?.toHttpUrlOrNull()
            (parsedUrl.host == parsedCurrentUrl?.host) && parsedUrl.encodedPath == parsedCurrentUrl?.encodedPath
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    override fun showSpinner() {
        commands.emitCommand(WebViewAction.Pause)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    override fun reloadCurrentUrl() {
        loadUrl(getCurrentUrl())
    }

    // Loads only for the active web view when nothing real is loaded yet. The first time, the chat
    // flag is set and forceNoChat=1 is appended, so /a?b=1 becomes /a?b=1&forceNoChat=1 and /a
    // becomes /a?forceNoChat=1.
    override fun loadInitialUrl() {
        if (isActiveWebView()) {
            val url = getCurrentUrl()
            val isPageLoaded = url != null && url != "about:blank"
            if (isPageLoaded.not()) {
                if (isChatUrlParamNotPassed()) {
                    setChatUrlParamPassed(true)
                    var urlString = getHomeUrl()
                    urlString =
                        if (urlString.isNotEmpty() && urlString.contains("?")) {
                            "$urlString&forceNoChat=1"
                        } else {
                            "$urlString?forceNoChat=1"
                        }
                    Timber.d(
                        "Executing initial URL with parameter to avoid opening chat: %s",
                        urlString
                    )
                    loadUrl(urlString)
                } else {
                    loadUrl(getHomeUrl())
                }
            }
        }
    }

    // The lock stays set until the next onPageStarted, so onPageFinished keeps the bar mode asked
    // for here.
    override fun lockUi(visibility: String, lock: String) {
        uiLocked = true
        commands.emitCommand(WebViewAction.HandleBarsMode(visibility, lock))
    }

    override fun resolveShortUrl(shortUrl: String): Uri = endpointsConfig.resolveShortUrl(shortUrl)

    // Each command is emitted from its own coroutine in viewModelScope, so callers never suspend
    // and any command pending when the view model is cleared is cancelled.
    fun MutableSharedFlow<WebViewAction>.emitCommand(command: WebViewAction) {
        viewModelScope.launch { emit(command) }
    }

    override fun dismissView() { commands.emitCommand(WebViewAction.Cancel) }

    override fun isCurrentWebView(webview: NestedScrollWebView?): Boolean = isCurrentWebView.invoke(webview)

    // A reload happens only after reportError stored a failed URL and the error flag is still set.
    override fun reloadIfNeeded() {
        val lastUrl = getLastUrl()
        if (hasErrorFlag() && lastUrl != null) {
            loadUrl(lastUrl)
        }
    }

    override fun onRefreshClicked() {
        commands.emitCommand(WebViewAction.Skip)
    }

    // Emits directly inside the coroutine instead of through emitCommand, on the main thread one
    // second after the call.
    fun hideSpinnerWithDelay() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(1000)
            withContext(Dispatchers.Main) { commands.emit(WebViewAction.UpdateSpinner(false)) }
        }
    }

    // A null URL is ignored; otherwise the Forward command is followed by a load of the URL with a
    // referer.
    override fun loadUrl(url: String?) {
        url?.let { finalUrl ->
            commands.emitCommand(WebViewAction.Forward)
            commands.emitCommand(WebViewAction.LoadUrlWithReferer(finalUrl))
        }
    }

    override fun wasBackNavigated(): Boolean = wasBackNavigated

    fun isCalledFromNativePart(): Boolean = isCalledFromNativePart

    override fun setBackEnabled(enabled: Boolean) {
        backEnabled = enabled
    }

    override fun isNativeBackEnabled(): Boolean = backEnabled

    // The connection error view's retry loads the failed URL again.
    override fun retry() = reloadIfNeeded()

    // Unlike lockUi, this also reports the new state to the guest-screen bar handling, and both
    // locks are cleared at the next page start.
    override fun setNavigationLocked(enable: Boolean) {
        navigationLocked = enable
        commands.emitCommand(WebViewAction.ManageBarsForGuestScreen(enable))
    }
}
