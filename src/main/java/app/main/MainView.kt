/*
 * Declares the contract between the main screen and the code that drives it, extending BaseView
 * and ProvidersNavigator. It exposes read-only state such as open menus, tab indices and the
 * current screen. It also exposes shared objects such as a HomeEvent flow and an RxJava
 * CompositeDisposable. Its commands cover tabs, web pages, login, dialogs, JavaScript actions and
 * lifecycle events. Only signatures and one default argument are fixed here, so behaviour and call
 * order belong to the implementing class.
 */
package app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.gateway.AuthJsCallbackData
import app.callbacks2.BaseView
import app.chat.view.ChatView
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import io.reactivex.rxjava3.disposables.CompositeDisposable
import network.Connectivity
import fragments.ProvidersHubFragment
import app.home.events.HomeEvent
import com.bravatec.android.lib.navigation.interfaces.Screen
import app.home.events.UrlSource
import java.net.URL
import app.menu.adapter.MoreMenuAdapter as MenuAdapter
import app.moremenu.MoreMenuManager
import net.wellavik.launcher.models.MoreMenu
import net.wellavik.launcher.utils.DownloadHelper
import org.json.JSONArray
import providers.ui.ProvidersNavigator
import io.reactivex.rxjava3.core.Observable
import app.screens.ToolbarWebScreen
import kotlinx.coroutines.flow.MutableSharedFlow
import app.navigation.tabs.NavigationTab
import app.user.state.UserStateManager
import app.web.toolbar.WebToolbarMenu

interface MainView : BaseView, ProvidersNavigator {

    val isSearchOpen: Boolean
    val isMenuOpen: Boolean
    val isBackNavigationEnabled: Boolean
    val isHomeTabActive: Boolean
    val isLoginPending: Boolean
    val tabCount: Int
    /**
     * This property is nullable, and the two add…Action methods take their own WebToolbarMenu
     * argument, so a caller may pass an instance other than this property.
     */
    val javascriptInterfaceManager: WebToolbarMenu?
    val pendingTabIndex: Int?
    val pendingDeepScreen: DeepScreen
    /**
     * Read-only here; changes go through setCurrentTabIndex.
     */
    val currentTabIndex: Int
    val currentScreen: DeepScreen
    val menuModels: List<NavigationTab>

    /**
     * Because this is a mutable shared flow, any holder of this view can both emit and collect
     * HomeEvent values.
     */
    val homeEvents: MutableSharedFlow<HomeEvent>

    val tabsModel: MoreMenuManager
    val navigationModel: UserStateManager

    /**
     * Nullable, as is appBarState, so callers must handle their absence.
     */
    val headerState: ProvidersHubFragment?
    val disposables: CompositeDisposable

    val tabListener: DownloadHelper.DownloadHelperCallback

    val navigationConfig: ChatView

    val appBarState: ToolbarWebScreen?

    val unreadMessageCount: Int

    fun clearSession()

    fun initializeSdk(context: Context)

    fun refreshState()

    fun hideLoading()

    fun showPage(page: String?)

    fun onSessionExpired()

    /**
     * The intent is nullable here and in handleIntentAction, so implementers must accept null.
     */
    fun onNewIntent(intent: Intent?)

    fun onSaveInstanceState(outState: Bundle)

    fun onRestoreInstanceState(savedInstanceState: Bundle)

    /**
     * Differs from addWebMenuAction only in taking JavaScript rather than a URL as its second
     * argument.
     */
    fun addJavascriptAction(
        action: String?,
        javascript: String?,
        icon: String?,
        isActiveWebViewFragment: Boolean,
        javascriptInterfaceManager: WebToolbarMenu?
    )

    fun addWebMenuAction(
        action: String?,
        url: String?,
        icon: String?,
        isActiveWebViewFragment: Boolean,
        javascriptInterfaceManager: WebToolbarMenu?
    )

    fun handleIntentAction(intent: Intent?)

    fun showOfflineMessage()

    /**
     * Only the current URL may be null; the next URL is always supplied.
     */
    fun shouldOverrideUrl(currentURL: URL?, nextURL: URL): Boolean

    fun onBackPressed()

    fun openWebPage(url: String?)

    fun setDrawerState(visibility: String?, lock: String?)

    fun appFacebookLogin()

    fun facebookLoginWithCallback(extraParams: String?)

    fun googleLogin()

    fun googleLoginWithCallback(extraParams: String?)

    fun updateMoreMenuUser(moreMenuUser: MoreMenu.User?)

    fun onGUIDReceived(value: String?)

    fun logHttpCall(httpCallSummary: HttpCallSummary)

    fun openConcierge(
        javascript: String?,
        conciergeAvatar: String?
    )

    fun handleAction(action: String)

    fun openProfile(id: String?)

    fun showInfoDialog(
        title: String?,
        message: String?,
        url: String?
    )

    fun showLogoutDialog()

    fun showLoginError(error: Boolean)

    /**
     * Setter counterpart of the read-only currentTabIndex property.
     */
    fun setCurrentTabIndex(tabIndex: Int)

    fun onPause()

    fun onResume()

    fun setGuid2(guid: String?)

    fun updateTabBar()
    fun updateUserHeader(isUserLogged: Boolean, avatarUrl: String?, numMessages: Int)

    fun resetTabs()
    fun setUserName(name: String)
    /**
     * Calls that omit urlSource load as UrlSource.WEB.
     */
    fun loadUrlInTab(urlString: String, tabIndex: Int, urlSource: UrlSource = UrlSource.WEB)
    fun restartHome()
    fun trackEvent(type: String, tracking: String?, params: String?)
    fun scrollToTab(position: Int)
    /**
     * Positions are plain Ints with no declared range, so checking them against tabCount is left
     * to the implementation.
     */
    fun selectTabAt(position: Int)
    fun updateTabsFromJson(jsonArray: JSONArray?)
    fun reloadHomeTab()
    fun setHomeTab(numTab: Int)
    fun dismissDialogs()
    fun showUpdateDialog(appVersion: String)
    fun openUrl(urlString: String)
    fun onCleared2()
    fun setTabsArray(array: String?)
    fun setNotificationsEnabled(enable: Boolean)
    fun openTrackedUrl(url: String?, tracking: String?)
    fun setMenuAdapter(menuAdapter: MenuAdapter?)
    fun setSideMenuEnabled(enable: Boolean)
    fun setAuthLinks(authLink: String, unauthLink: String)
    fun clearNotifications()
    fun shareText(textToShare: String, type: String, dialogTitle: String, subject: String?)
    fun updateMessageBadge(numMessages: Int)
    fun setBottomBarVisible(visible: Boolean)
    fun setNotificationCounter(counter: Int)
    fun onLogoutStateChanged(logout: Boolean)
    fun callNativeAction(type: String?, beforeCallbackBase64: String?, errorCallbackBase64: String?)
    fun runJavascriptAction(action: String?, dataEncoded: String?)
    fun closeMenu()
    fun openExternalUrl(url: String?, type: String)
    fun openUrlWithType(url: String?, type: String)
    fun hideKeyboard()
    fun showRateDialog()
    fun setProgressVisible(visible: Boolean)
    fun showScreen(screen: Screen)

    fun setTabVariable(variable: String?, value: String?, tabPosition: Int)
    fun importContacts(importContactsErrorCallback: String?, targetUrlJSON: String?)
    /**
     * Returns a non-null String even when the JSON argument is null.
     */
    fun buildTargetUrl(targetUrlJSON: String?, genericPath: String): String
    fun setFromIntent(comesFromIntent: Boolean)
    /**
     * Takes an RxJava Observable, but this signature returns no Disposable, so the subscription's
     * lifetime is the implementer's concern.
     */
    fun observeConnectivity(observer: Observable<Connectivity>)
    fun setSwipeEnabled(value: Boolean)
    fun showToast(message: String?, type: String?)
    fun setLoggedState(isLogged: Boolean)

    fun handleJsonMessage(jsonString: String)

    fun setFavoritesVisible(value: Boolean)
    fun setBackButtonVisible(show: Boolean)
    fun showAuthOutput(authOutput: AuthJsCallbackData)
    fun registerReceivers(context: Context)

    fun handleLoginResult(
        isRegister: Boolean,
        jsonString: String?,
        origin: String
    )

    fun handleErrorCallback(errorCallbackBase64: String?, targetUrlJSONBase64: String?)
    fun loadFallbackUrl(url: String?)
}
