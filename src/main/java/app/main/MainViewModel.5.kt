package app.main

import actions.ActionHandler
import actions.ActionHandlerImpl
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ap.c_2
import app.cookies.CookieStore
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.moremenu.MoreMenuManager
import app.navigation.tabs.BasicNavigationTab
import app.navigation.tabs.FragmentNavigationTab
import app.navigation.tabs.IndexedNavigationTab
import app.navigation.tabs.NavigationTab
import app.navigation.tabs.SimpleNavigationTab
import app.screens.BackNavigableScreen
import app.screens.WebFragment
import callbacks.WebViewCallbacks
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.SolnoVoController
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import consent.ConsentManager
import solnovo.PlannerSolnoVoController
import et.b1_2
import livedata.Event
import events.MainEvent
import fragments.ProvidersHubFragment
import geo.GeolocationManager
import guestlist.GuestListFragment
import ht.t_2
import inbox.InboxManager
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import javascript.JavascriptInterfaceManager
import kotlinx.coroutines.launch
import menu.MenuRepository
import navigation.NavigationConfig
import net.wellavik.core.core_domain_auth.domain.entities.responses.AuthJsGatewayData
import net.wellavik.core.core_domain_user.managers.Cookies
import net.wellavik.launcher.utils.DownloadHelper
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.planner.multi.guestlist.presentation.fragments.home.model.GuestListNavigator
import org.json.JSONArray
import pending.PendingAction
import shared.SharedEvents
import storage.AppStorage
import tabs.TabsRepository
import tools.ToolsRepository
import user.UserProvider
import xo.r_2

class MainViewModel(
    val appStorage: AppStorage,
    val consentManager: ConsentManager,
    val moreMenuManager: MoreMenuManager,
    val menuRepository: MenuRepository,
    val navConfig: NavigationConfig,
    val tabsRepository: TabsRepository,
    val analyticsUtils: AnalyticsUtils,
    val downloadHelper: DownloadHelper,
    val navigationController: PlannerSolnoVoController,
    val sharedEvents: SharedEvents,
    val inboxManager: InboxManager,
    val toolsRepository: ToolsRepository,
    val urlConfig: UrlConfig,
    val guidStore: UserProvider,
    val featureFlags: FeatureFlags,
    val analyticsSession: CookieStore,
    val permissionChecker: WebNavigationUtils,
    val geolocationManager: GeolocationManager,
    val dispatchInnerNavigationMain: (Int, URL, URL) -> Boolean,
    actionHandler: ActionHandlerImpl,
    val mainTabsList: Lazy<List<NavigationTab>>,
    val deferredDependency: Lazy<*>
) : ViewModel(), MainView, ActionHandler by actionHandler, WebViewCallbacks, mu0.a_2, Converter {

    var intent: Intent? = null
    var tabIndex: Int = 0
    var isLoadingScreen: Boolean = false
    var skipMenuReload: Boolean = false
    var hasPendingRefresh: Boolean = false

    override fun createGuestListFragment(): Fragment {
        // The last argument is true when inner navigation is off; when it is on, it is true only
        // if the pending tab index differs from the last tab index.
        val guestListFragment = GuestListFragment.newInstance(
            guidStore.getUser().userId,
            GuestListNavigator.Default,
            this,
            { value: String -> onGuestListCallback(value) },
            takeIf { featureFlags.isInnerNavigationEnabled() }
                ?.let { viewModel -> viewModel.getPendingTabIndex() != viewModel.getLastTabIndex() }
                ?: true
        )
        // Registered as a deep screen under a fixed tag so the navigation controller can find and
        // pop it like other deep screens.
        navigationController.addDeepScreen(guestListFragment, tag = "guestListFragment")
        return guestListFragment
    }

    override fun onJsonArrayReceived(jsonArray: JSONArray?) {
        sharedEvents.getJsonArrayData().postValue(Event(jsonArray))
    }

    /**
     * Order matters: the tab index is set first because every later getSelectedTabIndex() call
     * reads it.
     */
    fun selectMainTab(mainTabWithContent: IndexedNavigationTab, position: Int) {
        setCurrentTabIndex(position)
        val selectedTab = getMenuModels()[position] as IndexedNavigationTab
        mainTabWithContent.getTrackingName()?.invoke()?.let { screenName ->
            analyticsUtils.trackInWebView(screenName)
        }
        // With inner navigation the tab's own id is used; otherwise, or if that id is null, the
        // default tab id.
        updateTabId(
            selectedTab.getTabId().takeIf { featureFlags.isInnerNavigationEnabled() }
                ?: selectedTab.getDefaultTabId()
        )

        // The screen being left is told onLeave before the tab change so its web content stops
        // acting as the visible page.
        if (isLeadScreen(getCurrentScreen())) {
            if ((getCurrentScreen() as? BackNavigableScreen)?.getWebController() != null) {
                (getCurrentScreen() as? BackNavigableScreen)?.getWebController()?.onLeave()
            }
        }

        val arrayWithInitialTabsFragments = navigationController.getArrayWithInitialTabsFragments()
        getUiEvents().dispatchAction(MainEvent.SetPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED))
        // The incoming screen is marked foreground and told onEnter before changeTab shows it.
        if (isLeadScreen(arrayWithInitialTabsFragments[getSelectedTabIndex()])) {
            val screen = arrayWithInitialTabsFragments[getSelectedTabIndex()] as BackNavigableScreen
            screen.setInBackground(false)
            if (screen.getWebController() != null) {
                screen.getWebController()?.onEnter()
            }
        }
        navigationController.changeTab(getSelectedTabIndex(), isTabChangeAnimated())

        // Position 1 holds the providers hub; it is refreshed without forcing on each selection.
        if (position == 1) {
            val screen = arrayWithInitialTabsFragments[1]
            if (screen is ProvidersHubFragment) {
                screen.refreshWithForce(false)
            }
        }
        refreshTabState()
        refreshMenu()

        // With no pending action the tab is just shown; otherwise the pending action is consumed
        // once and cleared.
        if (getPendingAction() == null) {
            showTab(getSelectedTabIndex())
        } else {
            // A missing user menu means the session is gone, so it is cleared and a menu reload is
            // queued unless skipMenuReload asked to skip it for this one pass.
            if (getTabsModel().getMenuData().userMenu == null) {
                clearSession()
                if (!skipMenuReload) {
                    getTabsModel().setPendingReload(true)
                }
            }
            setPendingAction(null)
            // skipMenuReload only covers a single tab selection and is reset here.
            skipMenuReload = false
            showTab(getSelectedTabIndex())
        }

        // Reload runs last, after showTab, so only the screen now current is reloaded, and the
        // pending reload flag is cleared once it has been honoured.
        if (isLeadScreen(getCurrentScreen())) {
            val webController = (getCurrentScreen() as? BackNavigableScreen)?.getWebController()
            if (webController != null && webController.needsReload()) {
                webController.reload()
                getTabsModel().setPendingReload(false)
            }
        }
    }

    override fun handleIntentAction(intent: Intent?) {
        this.intent = intent
    }

    override fun scrollToTab(position: Int) {
        onTabPositionChanged(position)
        // A refresh is scheduled 750 ms out so it runs after the tab switch settles.
        getNavigationConfig().scheduleRefresh(750)

        // Without inner navigation, a KeepTab pending action suppresses opening the tab once and
        // is then consumed.
        if (featureFlags.isInnerNavigationEnabled()) {
            openTabAt(position)
        } else if (getPendingAction() != PendingAction.KeepTab) {
            openTabAt(position)
        } else {
            setPendingAction(null)
        }

        // Position 0 sends GoBack; any other position sends Cancel.
        getUiEvents().dispatchAction(if (position == 0) MainEvent.GoBack else MainEvent.Cancel)
        val bundle = Bundle()
        // Logged as strings because Bundle values here are read as text; currentTab is read before
        // the switch takes effect.
        bundle.putString("currentTab", navigationController.getCurrentIndex().toString())
        bundle.putString("nextTab", position.toString())
        getUiEvents().dispatchAction(MainEvent.FirebaseLog("manageOnTabSelected", bundle))
    }

    fun showHomeTab() {
        navigationController.showHomeTab()
        // Returning to the root fragment before reading the current screen ensures scrollToTop
        // hits the tab's root page.
        navigationController.goToRootFragment()

        val screen = navigationController.getCurrentScreen()
        if (screen is BackNavigableScreen) {
            screen.getWebController()?.scrollToTop()
        }
    }

    override fun isMenuOpen(): Boolean = isLoadingScreen

    override fun openVendors(categoryId: Int?) {
        // A null category opens the general "/tools/Vendors" page; a category id gives e.g.
        // "/tools/VendorsCateg?id_categ=5".
        val url = StringBuilder().append(urlConfig.getBaseUrl()).append("/tools")
            .append(categoryId?.let { "/VendorsCateg?id_categ=$it" } ?: "/Vendors")
            .toString()
        val nextUrl = permissionChecker.toUrl(url)
        // The URL is opened here only when shouldOverrideUrlLoading did not already handle it.
        takeIf { !shouldOverrideUrlLoading(null, nextUrl) }?.let { viewModel ->
            // Without the inner navigation flag the vendors page always opens on tab 1
            val tabIndex = 1.takeIf { !viewModel.featureFlags.isInnerNavigationEnabled() }
                ?: viewModel.getPendingTabIndex()
                ?: viewModel.getDefaultTabIndex()
            viewModel.openUrl(url, tabIndex)
        }
    }

    /**
     * Collection is tied to viewModelScope, so it stops when the view model is cleared.
     */
    fun observeJavascriptConsent() = viewModelScope.launch {
        consentManager.getJavascriptConsent().collect { consent -> onJavascriptConsent(consent) }
    }

    override fun closeMenu() {
        // Only screens that handle back themselves receive the BackPressed event.
        if (isBackHandledScreen(getCurrentScreen())) {
            getUiEvents().dispatchAction(MainEvent.BackPressed)
        }
    }

    override fun setBackButtonVisible(visible: Boolean) {
        isLoadingScreen = visible
    }

    fun observeAuthJsGateway() {
        // Results are throttled to at most one per second so bursts of gateway replies do not
        // flood the UI; errors are ignored.
        getAuthResultFlow().T(up.a_2.b()).W(1L, TimeUnit.SECONDS)
            .d(object : r_2<Triple<Boolean, AuthJsGatewayData, String>> {
                override fun a() {}

                override fun b(d: c_2) {}

                override fun c(triple: Triple<Boolean, AuthJsGatewayData, String>) {
                    getUiEvents().dispatchAction(
                        MainEvent.AuthJsGateway(Event(Triple(triple.first, triple.second, triple.third)))
                    )
                }

                override fun onError(e: Throwable) {}
            })
    }

    override fun startDownload() {
        val download = downloadHelper.downloadFile().r(up.a_2.b()).k(zo.a_2.a())
        val disposable: c_2 = download.p(
            { file: File -> onFileDownloaded(file, getDownloadDestination()) },
            { e: Throwable -> onDownloadError(e) }
        )
        // The subscription is added to the shared disposables so it is released with the view
        // model.
        tp.a_2.a(disposable, getDisposables())
    }

    override fun onToggle(value: Boolean) {
        getUiEvents().dispatchAction(MainEvent.Toggle(value))
    }

    override fun getSelectedTabIndex(): Int = tabIndex

    fun t_2<MainEvent>.dispatchAction(value: MainEvent) {
        // Emission is launched on viewModelScope because emit suspends and callers are not
        // coroutines.
        viewModelScope.launch { emit(value) }
    }

    fun WebFragment.onAuthChanged(
        tabPosition: Int,
        logout: Boolean,
        isCurrentScreen: Boolean,
        isShowingChatDialog: Boolean
    ) {
        // Logout always returns home; login reloads only background screens, or the current one
        // when the chat dialog is showing.
        if (logout) {
            uv0.a_2.a("WebFragment - onAuthChanged tab $tabPosition: User is logging out --> Return to home")
            returnToHome()
        } else if (!isCurrentScreen) {
            uv0.a_2.a(
                "WebFragment - onAuthChanged tab $tabPosition" +
                    ": User is logging in & is not current screen --> Reload"
            )
            reloadScreen()
        } else if (isShowingChatDialog) {
            uv0.a_2.a(
                "WebFragment - onAuthChanged tab $tabPosition" +
                    ": User is logging in & current screen && chat is visible (Possibly register via Chatbot) --> Reload"
            )
            reloadScreen()
        } else {
            uv0.a_2.a(
                "WebFragment - onAuthChanged tab $tabPosition" +
                    ": User is logging in & is current screen --> Don't do anything"
            )
        }
    }

    override fun selectTabAt(position: Int) {
        // The tab was already selected; this handles a reselect, by tab type.
        val selectedTab = getMenuModels()[position]
        if (selectedTab is IndexedNavigationTab) {
            selectedTab.getTrackingName()?.invoke()?.let { screenName ->
                analyticsUtils.trackInWebView(screenName)
            }
            if (featureFlags.isInnerNavigationEnabled()) {
                // The same URL is passed as both URL arguments.
                dispatchInnerNavigationMain(
                    position,
                    permissionChecker.toUrl(selectedTab.getUrl().toString()),
                    permissionChecker.toUrl(selectedTab.getUrl().toString())
                )
            } else {
                if (selectedTab is FragmentNavigationTab) {
                    getAppBarState()?.let { webFragment ->
                        if (webFragment.focusedViewUi != null) {
                            webFragment.focusedViewUi?.scrollTo(0, 0)
                        }
                        webFragment.onReselected()
                    }
                }

                getUiEvents().dispatchAction(MainEvent.UpdateTab(true))
                navigationController.goToRootFragment()
            }
        } else if (selectedTab is BasicNavigationTab) {
            onMoreMenuItemClick(selectedTab)
        } else if (selectedTab is SimpleNavigationTab) {
            getNavigationConfig().reset()
            getTabsModel().openMenu()
        }
        val bundle = Bundle()
        bundle.putString("tab", position.toString())
        getUiEvents().dispatchAction(MainEvent.FirebaseLog("manageOnSameTabSelected", bundle))
        // afterSameTabSelected runs 100 ms later on the main thread so the dispatched events are
        // handled first.
        Handler(Looper.getMainLooper()).postDelayed({ afterSameTabSelected(selectedTab) }, 100L)
    }

    override fun openConversation(conversationId: Int) {
        if (featureFlags.isInnerNavigationEnabled()) {
            val controller = navigationController
            // On the home tab with no deep screens, the providers tab is opened first so the
            // conversation opens there.
            if (!controller.hasDeepScreens(controller.getCurrentIndex()) && controller.getCurrentIndex() == 0) {
                openProvidersTab()
            }
        }
        showConversation(conversationId)
    }

    fun setBackEnabled(bEnabled: Boolean) {
        getUiEvents().dispatchAction(MainEvent.SetTabHostEnabled(bEnabled))
    }

    fun applyCookies(cookies: Cookies?) {
        // Cookies are only written when given; the home reset below runs either way.
        if (cookies != null) {
            analyticsSession.setCookies(urlConfig.getBaseUrl(), urlConfig.getDomain(), cookies)
        }

        if (featureFlags.isHomeResetEnabled()) {
            // Switches to tab 0 only if elsewhere, then drops its deep fragments so home shows its
            // root.
            if (getCurrentTabIndex() != 0) {
                getUiEvents().dispatchAction(MainEvent.SelectTab(0))
            }
            val controller: SolnoVoController = navigationController
            controller.removeAllDeepFragments(0)
            controller.showHomeTab()
        } else {
            // Without home reset, the menu page is loaded on tab 0 instead.
            getUiEvents().dispatchAction(
                MainEvent.LoadUrlOnTab(urlConfig.getBaseUrl() + "/app_menu.php", 0)
            )
        }
    }

    /**
     * The tab list is built once on first access and then reused.
     */
    override fun getMenuModels(): List<NavigationTab> = mainTabsList.value

    override fun addWebMenuAction(
        action: String?,
        url: String?,
        icon: String?,
        isActiveWebViewFragment: Boolean,
        javascriptInterfaceManager: JavascriptInterfaceManager?
    ) {
        // Only LINKING and LINKING_NAVBAR actions are handled; others, or a null interface
        // manager, are ignored.
        if (javascriptInterfaceManager != null) {
            if (action == "LINKING") {
                javascriptInterfaceManager.addLink(action, url, icon)
                if (isActiveWebViewFragment) {
                    // The menu is only refreshed when the calling web view is the active one.
                    viewModelScope.launch(b1_2.c()) { refreshMenu() }
                }
            } else if (action == "LINKING_NAVBAR") {
                javascriptInterfaceManager.addNavbarIcon(action, url, icon)
                if (isActiveWebViewFragment) {
                    viewModelScope.launch(b1_2.c()) { refreshToolsMenuForActiveTab() }
                }
            }
        }
    }
}
