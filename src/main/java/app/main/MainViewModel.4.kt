package app.main

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthManager
import auth.gateway.AuthJsCallbackData
import auth.gateway.GatewayOrigin
import base.BaseActivity
import callbacks.ScreenCallbacks
import chat.ChatRepository
import app.chat.view.ChatView
import com.google.android.material.tabs.TabLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import config.AppConfigProvider
import content.ContentRepository
import deeplink.DeepLinkHandler
import device.DeviceIdProvider
import app.koin.KoinAware
import app.flags4.FeatureFlags
import headers.RequestHeadersManager
import app.home.events.HomeEvent
import homescreen.HomeFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import leads.LeadsRepository
import menu.MenuSection
import app.moremenu.MoreMenuManager
import navigation.NavigationController
import navigator.TabNavigator
import app.navigation.tabs.BasicNavigationTab
import app.navigation.tabs.IndexedNavigationTab
import app.navigation.tabs.NavigationTab
import app.navigation.tabs.SimpleNavigationTab
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.launcher.utils.AppSettings
import net.wellavik.launcher.utils.FileChooserHandler
import net.wellavik.launcher.utils.LocationUrlResolver
import notifications.PushNotificationHandler
import profile.ProfileRepository
import push.FirebaseTokenManager
import app.screens.BackNavigableScreen
import app.screens.WebScreen2
import app.rx.RxSubscriber
import tabs.TabsManager
import timber.log.Timber
import tracking.TrackingManager
import ui.R
import userstate.UserStateManager
import widgets.WidgetManager
import java.net.URL

class MainViewModel(
    private val appConfigProvider: AppConfigProvider,
    private val authManager: AuthManager,
    private val moreMenuManager: MoreMenuManager,
    private val userStateManager: UserStateManager,
    private val chatView: ChatView,
    private val tabsManager: TabsManager,
    private val analyticsUtils: AnalyticsUtils,
    private val deepLinkHandler: DeepLinkHandler,
    private val featureToggles: TabNavigator,
    private val navigationController: NavigationController,
    private val chatRepository2: ChatRepository,
    private val locationUrlResolver: LocationUrlResolver,
    private val fileChooserHandler: FileChooserHandler,
    private val pushNotificationHandler: PushNotificationHandler,
    private val contentRepository: ContentRepository,
    private val leadsRepository: LeadsRepository,
    private val profileRepository: ProfileRepository,
    private val requestHeadersManager: RequestHeadersManager,
    private val trackingManager: TrackingManager,
    private val featureFlags: FeatureFlags,
    private val firebaseTokenManager: FirebaseTokenManager,
    private val deviceIdProvider: DeviceIdProvider,
    private val appSettings: AppSettings,
    private val preferences: PreferencesProvider,
    private val widgetManager: WidgetManager,
    private val panelStateProvider: () -> SlidingUpPanelLayout.PanelState,
    private val idCustomUserProvider: () -> String,
    private val isBackNavigationEnabled: () -> Boolean,
    private val tabAtProvider: (Int) -> TabLayout.Tab?,
    private val activityProvider: () -> BaseActivity,
    private val dispatchInnerNavigationMain: (Int, URL?, URL?) -> Boolean
) : ViewModel(), MainView, RxSubscriber, KoinAware, ScreenCallbacks, Converter {

    private var lastUrl: String? = null
    private var logoutDialog: Disposable? = null
    private var appVersion = false
    private var locked = false
    private var isProcessing = false
    private var comesFromIntent = false
    private var isRequestPending = false
    private var pendingTabIndex = 0

    override fun showAuthOutput(authOutput: AuthJsCallbackData) {
        // The user is marked as logged in before the signup layer or any cookie handling runs.
        getNavigationModel().updateUserState("true", false)
        val explicitRegisterFlag = authOutput.isRegister
        if (explicitRegisterFlag) {
            _state.dispatchAction(HomeEvent.ManagePostSignupLayer(authOutput.userName ?: ""))
        }
        // Cookies are synced against the callback URL only for web origins that supply a callback.
        // Every other case applies the cookies directly.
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
        _state.dispatchAction(
            HomeEvent.ShowToast(
                HomeEvent.ShowToast.ToastMessage.ResourceMessage(R.string.login_error_access_forbidden),
                0
            )
        )
    }

    override fun setGuid2(guid: String) {
        contentRepository
            .getByGuid(guid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(
                PusherEventListener()
            ).addTo(getDisposables())
    }

    fun handleUrlInTabs(url: URL): Boolean {
        val tabsFragments = navigationController.getArrayWithInitialTabsFragments()
        return getMenuModels()
            .any { it.handleTabUrl(tabsFragments, url) }
    }

    fun isAuthSolicUrl(url: String?, idLead: String): Boolean {
        // A null URL gives false. The check is a plain substring match, so an idLead of "4" also
        // matches a URL containing "authsolic=42".
        val idUrl = url?.contains("authsolic=$idLead") ?: false
        return idUrl
    }

    override fun isLocked(): Boolean = locked

  // Returns true whenever this tab matches the URL, even when no screen ends up loading it.
  private fun NavigationTab.handleTabUrl(tabs: List<DeepScreen>, url: URL): Boolean {
      val uri = Uri.parse(url.toString())
      val matches = matchesUri(uri)
      var posIndex = 0
      if (matches) {
          if (this is IndexedNavigationTab) {
              // With custom tab order the stored position is used and must be set, because of the
              // !!. Otherwise the index within the main tabs is used.
              posIndex = if (featureFlags.isCustomTabOrderEnabled()) getPosition()!! else getIndexInMainTabs()
              // A pending chat keeps the slot it should open in.
              if (!TextUtils.isEmpty(chatRepository2.getPendingChatId())) {
                  chatRepository2.setSelectedTab(posIndex)
              }
          }

          // tabIndex is this tab's position among the menu models and decides the branch below.
          // posIndex is the slot in the navigation controller's tab screens. The two can differ.
          val tabIndex = getMenuModels().indexOf(this)
            // SelectTab is dispatched only when another tab is showing, so an already selected tab
            // is not selected again.
            if (getCurrentTabIndex() != tabIndex) {
                _state.dispatchAction(
                    HomeEvent.SelectTab(tabIndex)
                )
            }

            when (tabIndex) {
                // First tab
                0 -> {
                    navigationController.setCurrentIndex(posIndex)
                    openUrlInTab(url.toString(), posIndex, false)
                    _state.dispatchAction(HomeEvent.Hide)
                }
                1 -> {

                    navigationController.setCurrentIndex(posIndex)
                    // Deep fragments of this tab are cleared first, so the URL opens at the tab's
                    // root rather than on top of an older stack.
                    navigationController.removeAllDeepFragmentsForCurrentTab()
                    if (featureFlags.isToolsNavigatorEnabled()) {
                        featureToggles.navigateToTab(url, posIndex, this@MainViewModel, getTabCount())
                    } else if(isLeadScreenBound(tabs[posIndex])) {
                        val webScreen = tabs[posIndex] as BackNavigableScreen
                        webScreen.getScreenState()?.loadUrl(url.toString())
                    }
                    _state.dispatchAction(HomeEvent.Hide)
                }
                else -> {

                    // For any other tab the URL is loaded only if the current screen is a
                    // WebScreen2 that has a screen state. If it has none, nothing is loaded and
                    // Hide is not sent, but the method still reports the URL as handled.
                    val hasScreenState = (getCurrentScreen() as? WebScreen2)?.getScreenState() != null

                    if (hasScreenState){
                        val webScreen = tabs[posIndex] as? BackNavigableScreen
                        webScreen?.getScreenState()?.loadUrl(url.toString())
                        _state.dispatchAction(HomeEvent.Hide)
                    }
                }
            }
            return true
        }
        return false
    }

    fun handleDeviceToken() {
        if (firebaseTokenManager.isTokenSyncEnabled()) {
            val token = preferences.getString(key = "sharedPreferencesToken")
            // The token is forwarded only when sync is enabled and a non-empty token has been
            // saved.
            if (!token.isNullOrEmpty()) {
                Timber.tag("DEVICE_TOKEN").d("Calling handleToken from MainActivity")
                firebaseTokenManager.handleToken(token, deviceIdProvider.getDeviceId())
            }
        }
    }

    fun setWebViewsResumed(isResumed: Boolean) {
        val arrayWithInitialTabsFragments = navigationController.getArrayWithInitialTabsFragments()
        for (screen in arrayWithInitialTabsFragments) {
            // Screens without a WebView are skipped. Every web-backed tab is paused or resumed
            // together, not just the visible one.
            if (screen is WebScreen2 && screen.getWebView() != null) {
                if (isResumed) {
                    screen.getWebView()?.onResume()
                } else {
                    screen.getWebView()?.onPause()
                }
            }
        }
    }

    // Stores the initial value only when no date has been saved yet
    fun clearPermissionActivityDate() {
        preferences.takeIf { !it.contains(key = "permissionActivityDateAppearance") }
            ?.putLong(key = "permissionActivityDateAppearance", value = -1L)
    }

    override fun navigateBack() {
        when (val currentFragment = navigationController.getCurrentFragment()) {
            is HomeFragment -> currentFragment.goBack()
            else -> {}
        }
    }

    override fun handleLoginResult(isRegister: Boolean, jsonString: String?, origin: String) {
        val authDataResponse = jsonString?.let {
            // Malformed JSON yields null instead of throwing, and the flow still receives the
            // register flag and the origin.
            runCatching {
                convertFromJsonRaw(jsonString, AuthJsGatewayData::class)
            }.getOrNull()  // Solo pasa el objeto si se puede deserializar
        }
        getAuthResultFlow().onNext(Triple(isRegister, authDataResponse, origin))
    }

    fun configureAccessibilityFab(fabButton: Boolean) {
        _state.dispatchAction(HomeEvent.ConfigureAccessibilityFab(fabButton))
    }

    fun handleJavascriptMethod(method: String, param: String) {
        when (method) {
            "LINKING", "LINKING_NAVBAR" -> if (isLoginPending()) (getCurrentScreen() as? BackNavigableScreen)?.getScreenState()?.loadUrl(param)
            "UPLOAD", "UPLOAD_NAVBAR" -> return
            "JAVASCRIPT", "JAVASCRIPT_NAVBAR" -> {

                getAppBarState()?.getWebView()?.runJavascript(param)
            }
        }
    }

    override fun setSideMenuEnabled(enabled: Boolean) {
        appVersion = enabled
    }

    override fun isLoginPending(): Boolean {
        val currentScreen = getCurrentScreen()
        return isLeadScreen(currentScreen) && (currentScreen as? BackNavigableScreen)?.getScreenState() != null
    }

    fun initUserAgent() {

        // A missing token is passed on as null.
        val token = preferences.getString(key = "sharedPreferencesToken", defValue = null)
        requestHeadersManager.setCustomId(idCustomUserProvider.invoke())
        requestHeadersManager.setPushToken(token)
        // This WebView exists only to read the platform's default user agent. It is destroyed
        // right after, so it never stays attached to the activity.
        val webView = WebView(activityProvider.invoke())
        val originUA = webView.settings.userAgentString
        // A null user agent leaves the previously set header untouched.
        if (originUA != null) {
            requestHeadersManager.setUserAgent(originUA)
        }
        webView.destroy()
        refreshScreenState()
    }

    fun openMoreMenuTab(moreMenuTab: SimpleNavigationTab) {
        // The navigation config is dismissed and the tabs are reset before the menu is switched,
        // so the more menu starts from a clean tab state.
        getNavigationConfig().dismiss()
        resetTabs()
        _state.dispatchAction(
            HomeEvent.HandleMoreMenuTabSelected(getCurrentWebViewUrl())
        )
        setMenuAdapter(MenuSection.MenuItems)

        // With no user menu loaded, the session is cleared. The menu is fetched again unless the
        // screen was opened from an intent.
        if (getTabsModel().getMenuState().getUserMenu() == null) {
            clearSession()
            if (!comesFromIntent) {
                getTabsModel().fetchMenu(true)
            }
        }
        moreMenuTab.getTrackingProvider()?.invoke()?.let {
            analyticsUtils.trackInWebView(it)
        }
    }

    override fun showPage(page: String) {
        _state.dispatchAction(HomeEvent.AppImportContacts(page))
    }

    fun subtractMessages(numMessagesToSubtract: Int) {
        val tab = tabAtProvider.invoke(0)
        // A missing tab counts as 0, so subtracting 3 from it passes -3 to the badge.
        val amountMessages = tab?.e()?.k() ?: 0
        updateMessageBadge(amountMessages - numMessagesToSubtract)
    }

    fun openMyToolsTab(myToolsTab: BasicNavigationTab) {
        setMenuAdapter(MenuSection.MyToolsMenuItems)
        // With custom tab order, the selected tab is left unchanged.
        if (!featureFlags.isCustomTabOrderEnabled())
            _state.dispatchAction(
                HomeEvent.SelectTab(getTabCounter())
            )
        myToolsTab.getTrackingProvider()?.invoke()?.let {
            analyticsUtils.trackInWebView(it)
        }
        // Pause is dispatched after tracking, once the tools menu is in place.
        _state.dispatchAction(HomeEvent.Pause)
    }

    fun disableClickInTabHost() {
        setBackEnabled(false)
        _state.dispatchAction(
            HomeEvent.SetRootLayoutClickable(false)
        )
        // Clicks on the tab host are enabled again after a short delay
        viewModelScope.launch(Dispatchers.IO) {
            // Back navigation and root clicks stay disabled for 750 ms. This blocks repeated taps
            // during the tab change.
            delay(750L)
            withContext(Dispatchers.Main) {
                setBackEnabled(true)
                _state.dispatchAction(HomeEvent.SetRootLayoutClickable(true))
            }
        }
    }
}
