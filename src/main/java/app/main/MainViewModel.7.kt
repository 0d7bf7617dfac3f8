package app.main

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.navigation.interfaces.NativeScreen
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerError
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.data.network.models.vendors.ProvidersCity
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersActivity
import net.wellavik.launcher.presentation.vendors.filters.expanded.FiltersExpandedActivity
import net.wellavik.launcher.utils.AppConfigReader
import net.wellavik.launcher.utils.AuthUrlChecker
import net.wellavik.launcher.utils.ContactsManager
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.WebNavigationUtils
import org.json.JSONException
import org.json.JSONObject
import app.actions.ActionHandler
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import app.chat3.ChatManagerInteractor
import consent.ConsentManager
import deeplink.DeepLinkHandler
import solnovo.PlannerSolnoVoController
import app.koin.KoinAware
import app.endpoints.UrlConfig
import app.home.events.HomeEvent
import events.UrlSource
import app.flags4.FeatureFlags
import homescreen.HomeFragment
import listeners.ScreenEventsListener
import logging.ErrorLogger
import app.login.dialog.LoginDialogLauncher
import app.moremenu.MoreMenuManager
import navigator.ScreenNavigator
import providers.ui.ProvidersNavigator
import fragments.ProvidersHubFragment
import app.ratings.RatingPrompt
import relay.SubjectRelay
import app.rx.RxSubscriber
import app.screens.BackNavigableScreen
import screens.WebScreen
import settings.SettingsModel
import user.UserStateManager
import app.version.AppVersionSaver
import app.webview.GeoLocationManager
import webview.WebViewFragment

class MainViewModel(
    private val appVersionSaver: AppVersionSaver,
    private val sessionStore: ConsentManager,
    private val menuManager: MoreMenuManager,
    private val userManager: UserStateManager,
    private val navigator: ScreenNavigator,
    private val loginDialogLauncher: LoginDialogLauncher,
    private val geoLocationManager: GeoLocationManager,
    private val contactsManager: ContactsManager,
    private val deepLinkHandler: DeepLinkHandler,
    private val solnoVoController: PlannerSolnoVoController,
    private val appConfigReader: AppConfigReader,
    private val ratingPrompt: RatingPrompt,
    private val urlConfig: UrlConfig,
    private val featureFlags: FeatureFlags,
    private val webNavigationUtils: WebNavigationUtils,
    private val authUrlChecker: AuthUrlChecker,
    private val chatManagerInteractor: ChatManagerInteractor,
    private val googleManager: GoogleManager,
    private val activityProvider: () -> ActivityHolder,
    private val authResult: Lazy<SubjectRelay<Triple<Boolean, AuthJsGatewayData, String>>>,
    private val checklistScreenProvider: Lazy<ActionHandler>,
    private val initialTabIndex: Lazy<Int?>,
    private val contentTabIndex: Lazy<Int?>
) : ViewModel(), MainView, RxSubscriber, KoinAware, ScreenEventsListener, Converter {

    lateinit var discussionCallback: DownloadHelper.DownloadHelperCallback

    private var intent: Intent? = null
    private var appVersion = false
    private var pendingTabIndex = 0
    private var lastTabIndex = 0
    private var contactsPending: Boolean = false
    private var settingsModel: SettingsModel? = null

    // Logged-out users are sent to the unauthenticated link
    private fun openPlanningToolsLink(authLink: String, unauthLink: String) {
        // Clears the content tab's deep stack before loading, falling back to tab 0 when no
        // content tab index is configured.
        solnoVoController.removeAllDeepFragments(getContentTabIndex() ?: 0)
        val link = if (!userStateManager.isUserLogged()) unauthLink else authLink
        try {
            // When shouldOverrideUrl handles the link, nothing is loaded here.
            if (!shouldOverrideUrl(null, webNavigationUtils.parseUrl(link))) {
                loadUrlInTab(link, activeTabIndex, UrlSource.PLANNING_TOOLS)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // If parsing or the override check throws, the link is still loaded, but into the
            // controller's current index and without the override check.
            loadUrlInTab(link, solnoVoController.currentIndex, UrlSource.PLANNING_TOOLS)
        }
    }

    override fun getContentTabIndex(): Int? = contentTabIndex.value

    override fun runJavascriptAction(action: String?, dataEncoded: String?) {
        // each time the web ask the app to run an action
        // the json is received encoded
        val jsonDecoded = Base64.decode(dataEncoded, 0)
            .toString(Charsets.UTF_8)
        //Now json decoded. Lets parse it:
        try {
            // Only the "FACEBOOK" type is acted on. Any other type, or a missing one, is ignored.
            JSONObject(jsonDecoded).let { json ->
                if (TextUtils.equals(json.optString("type"), "FACEBOOK")) {
                    val text = if (json.has("text")) json.optString("text") else ""
                    val url = if (json.has("url")) json.optString("url") else ""
                    // The dialog needs a non-empty url. A missing text field becomes an empty
                    // string instead.
                    if (!TextUtils.isEmpty(url)) {
                        eventRelay.dispatchAction(HomeEvent.ShowFacebookDialog(text, url))
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun getChecklistScreenProvider(): ActionHandler = checklistScreenProvider.value

    // Maps the mobile host and the app scheme to their web equivalents
    private fun normalizeUrl(urlString: String?): String? {
        val url = urlString?.let { uri -> Uri.parse(uri).host?.let { if (it.isEmpty()) null else urlString } }
        return url?.replace(urlConfig.mobileHost, urlConfig.webHost, false)?.replace("${urlConfig.appScheme}://", "https://", false)
    }

    override fun updateMessageBadge(numMessages: Int) {
        eventRelay.dispatchAction(HomeEvent.UpdateHomeTab(numMessages))
    }

    override fun clearSession() {
        // The first lambda refreshes the header, badge and legacy-user flag from the loaded user.
        // A null user counts as logged out with zero messages. The second lambda selects tab 4.
        moreMenuManager.loadUser({ user ->
            updateUserHeader(user != null && user.isLogged, user?.avatarUrl, user?.messagesCount ?: 0)
            eventRelay.dispatchAction(HomeEvent.UpdateBadgeValue(user?.messagesCount))
            userStateManager.setLegacyWebsiteUser(user != null && user.isLegacyWebsiteUser)
        }) {
            eventRelay.dispatchAction(HomeEvent.SelectTab(4))
        }
    }

    fun getLoginDialogLauncher(): LoginDialogLauncher = loginDialogLauncher

    fun getLaunchIntent(): Intent? {
        return intent
    }

    fun dismissCurrentWebDialog() {
        // Only a WebViewFragment gets the passive event. Other screens are left as they are.
        val screen = currentScreen
        if (screen is WebViewFragment) {
            (screen as BackNavigableScreen).screenState?.onPassiveEvent()
        }
    }

    override fun isLegacyWebsiteUser(): Boolean {
        return userStateManager.isLegacyWebsiteUser()
    }

    override fun setHomeTab(homeIndex: Int) {
        // Runs on the main dispatcher because it drives fragment and WebView navigation.
        viewModelScope.launch(Dispatchers.Main) {
            val fragment = solnoVoController.getCurrentScreenOfTab(homeIndex) as? WebScreen
            if (fragment != null) {
                (fragment as? BackNavigableScreen)?.run {
                    // Web history is used up first. Only when the page can't go back does the tab
                    // pop to its previous fragment.
                    if (canGoBack()) goBack()
                    else {
                        solnoVoController.goToPreviousFragment(homeIndex)
                    }
                }
            }
        }
    }

    override fun resetTabs() {
        // A new Timer fires once after 500 ms on the timer's own thread, not on the main thread.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                var scrollable = false
                // Any failure while reading the panel state is swallowed, so the FAB event is
                // still sent, with scrollable left false.
                try {
                    val screenState = (currentScreen as? BackNavigableScreen)?.screenState
                    if (screenState != null &&
                        screenState.panelContent.value != null &&
                        isDeveloperProfile.invoke() != SlidingUpPanelLayout.PanelState.EXPANDED
                    ) {
                        scrollable = true
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                eventRelay.dispatchAction(HomeEvent.AnimateFab(scrollable, 500L, javascriptInterfaceManager))
            }
        }, 500L)
    }

    fun getInitialTabIndex(): Int? = initialTabIndex.value

    private fun WebScreen.clearWebViewHistory() {
        // Skipped entirely while the WebView has no loaded URL. Clearing history then reloading
        // leaves only the current page.
        webView?.takeIf { it.url != null }?.let {
            it.clearHistory()
            reload()
        }
    }

    override fun showUpdateDialog(appVersion: String) {
        appVersionSaver.saveAppVersion(appVersion)
    }

    override fun dismissDialogs() {
        // Location is requested only for a lead screen whose state asks for it for its own
        // WebView.
        if (isLeadScreen(currentScreen)) (currentScreen as? BackNavigableScreen)?.let {
            if (it.screenState?.shouldRequestLocation((it as WebScreen).webView) == true) geoLocationManager.requestLocationOrPermission(
                it
            )
        }
    }

    override fun startContactsImport() {
        importContacts(null, null)
    }

    /**
     * The home screen is used when the home-screen flag is on. Otherwise the providers navigator
     * is used.
     */
    override fun getPendingDeepScreen(): DeepScreen =
        ProvidersNavigator.newInstance(screenNavigator).takeIf { !featureFlags.isHomeScreenEnabled() }
            ?: HomeFragment.newInstance(screenNavigator)

    fun getAuthResultFlow(): SubjectRelay<Triple<Boolean, AuthJsGatewayData, String>> =
        authResult.value

    fun setBackTab(value: Int) {
        pendingTabIndex = value
    }

    override fun isSearchOpen(): Boolean {
        return screenNavigator.isSearchOpen()
    }

    override fun openUrlInNewScreen(
        url: String?,
        tab: Int,
        isLastScreenNative: Boolean,
        calledFromPlanningTools: Boolean,
        doSilently: Boolean
    ) {
        // A null or empty URL opens nothing.
        if (!url.isNullOrEmpty()) {
            eventRelay.dispatchAction(
                HomeEvent.OpenWebScreen(url, tab, isLastScreenNative, calledFromPlanningTools, doSilently)
            )
        }
    }

    override fun getHeaderState(): ProvidersHubFragment = ProvidersHubFragment.newInstance(screenNavigator) { providersHubFragment ->
        val listener: DialogInterface.OnCancelListener = DialogInterface.OnCancelListener {
            // After the login dialog is cancelled, the hub is refreshed 500 ms later on the main
            // looper.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    providersHubFragment.refresh()
                },
                500L
            )
        }
        getLoginDialogLauncher().show(ProvidersHubCallback(this@MainViewModel, providersHubFragment), null, listener, false)
    }

    override fun openCitySearch(
        query: Map<String, Any?>,
        title: String?,
        city: Provider.City?
    ) {
        // The filters flag takes precedence over the expanded-filters flag. With neither flag on,
        // nothing is opened.
        if (featureFlags.isFiltersEnabled()) FiltersActivity.start(
            activityProvider.invoke(),
            query["id_grupo"] as String?,
            query["id_sector"] as String?,
            title,
            false
        )
        else if (featureFlags.isExpandedFiltersEnabled()) FiltersExpandedActivity.start(
            activityProvider.invoke(),
            query,
            filtersSource,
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
        return appVersion
    }

    override fun openTab(tabIndex: Int, doSilently: Boolean) {
        // Each call builds a new hub fragment and adds it under the tag "providersHubFragment".
        val fragment = getHeaderState()
        solnoVoController.addDeepScreen(fragment, tabIndex, "providersHubFragment", doSilently)
    }

    override fun showInfoDialog(title: String?, message: String?, url: String?) {
        eventRelay.dispatchAction(HomeEvent.CreatePushNotification(title, message, url))
    }

    fun getSettings(): SettingsModel? = settingsModel

    fun setLastTabIndex(index: Int) {
        lastTabIndex = index
    }

    override fun appFacebookLogin() {
        viewModelScope.launch {
            try {
                // Tab clicks stay disabled while the login runs. The finally block re-enables them
                // on success, failure and cancellation alike.
                isClickInTabHostDisabled = true
                val loginResult = facebookManager.login()
                var handled = false
                loginResult?.let { result ->
                    (currentScreen as? BackNavigableScreen)?.screenState?.let {
                        // The token from the login result is passed to the web side as a query
                        // parameter on the current screen's page.
                        it.loadUrl(urlConfig.webUrl + "/app_facebook.php?access_token=" + result.token)
                        handled = true
                    }
                }
                // The user menu is refreshed when there is no login result or no current screen
                // state to load the URL into.
                if (!handled) {
                    onUserMenuUpdated()
                }
            } catch (e: Throwable) {
                // A user cancellation leaves the menu untouched. Any other error refreshes it.
                if (e !is FacebookManagerError.Canceled) {
                    onUserMenuUpdated()
                }
            } finally {
                isClickInTabHostDisabled = false
            }
        }
    }

    override fun openSearch() {
        solnoVoController.goToPreviousFragment()
    }

    /**
     * Returns the index of the initial tab fragment equal to [webViewFragment], or 0 if none matches.
     */
    fun indexOfWebView(webViewFragment: BackNavigableScreen?): Int {
        val arrayWithInitialTabsFragments = solnoVoController.getArrayWithInitialTabsFragments()
        if (webViewFragment != null) {
            for (i in 0 until arrayWithInitialTabsFragments.size - 1) {
                val indexScreen = arrayWithInitialTabsFragments[i] as WebViewFragment
                if (indexScreen == webViewFragment) {
                    return i
                }
            }
        }
        return 0
    }

    private fun openUrlInTab(url: String, tabIndex: Int, calledFromPlanningTools: Boolean) {
        // Without tab navigation, every URL is forced into tab 0 first.
        if (!featureFlags.isTabNavigationEnabled() && currentTabIndex != 0) eventRelay.dispatchAction(HomeEvent.SelectTab(0))
        val currentScreen = solnoVoController.currentScreen
        try {
            if (!shouldOverrideUrl(null, webNavigationUtils.parseUrl(url))) {
                // A web screen loads the URL in place, and only when it is a lead screen. A native
                // screen, or no web screen, opens a new screen instead.
                if (currentScreen !is NativeScreen && currentScreen is WebScreen) {
                    if (isLeadScreen(currentScreen)) {
                        (currentScreen as BackNavigableScreen).screenState?.loadUrl(url)
                    }
                } else if (featureFlags.isTabNavigationEnabled())
                    openUrlInNewScreen(url, tabIndex, calledFromPlanningTools = calledFromPlanningTools)
                else
                    openUrlInNewScreen(url, 0)
            } else if (moreMenuManager.isMenuOpen()) {
                moreMenuManager.closeMenu()
            }
        } catch (e: MalformedURLException) {
            ErrorLogger.log(e)
        }
    }

    override fun setUserName(name: String) {
        eventRelay.dispatchAction(HomeEvent.ManagePostSignupLayer(name))
    }

    override fun showLoginError(error: Boolean) {
        if (!error)
            importContacts(
                contactsManager.getImportErrorCallback(),
                contactsManager.getImportErrorUrl()
            )
        else {
            // The error branch resets the tabs from a null JSON before touching the import
            // callback.
            updateTabsFromJson(null)
            if (TextUtils.isEmpty(contactsManager.getImportErrorCallback())) {
                currentWebScreen?.webView?.executeJavascript(contactsManager.getImportErrorCallback())
            }
        }
    }

    private fun getCurrentWebViewUrl(): URL? {
        // Returns null when there is no current web screen or WebView, and when URL construction
        // throws for any reason, such as a null or malformed url.
        try {
            currentWebScreen?.webView?.let {
                return URL(it.url)
            }
        } catch (e: Exception) {
        }
        return null
    }
}
