package net.wellavik.launcher.presentation.screens.main

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import app.alert.AlertHost
import app.alert.AlertStateStore
import app.alert.BottomAlertView
import app.notification.NotificationHelper
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import actions.ScreenAction
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import auth.gateway.AuthJsGatewayRequest
import auth.gateway.GatewayOrigin
import auth2.AuthContract
import events.SharedEvents
import app.bucketing.EntryNavigator
import app.home.events.HomeEvent
import events.MainEvent
import kotlinx.coroutines.launch
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.binding2.SlidingPanelBinding
import app.chat.ChatDialog
import app.main.MainView
import app.main.MainViewHolder
import app.main.MainViewModel
import app.menu.adapter.MoreMenuAdapter
import app.vendor.favorites.VendorsFragment
import app.endpoints.UrlConfig
import app.navigation.tabs.NavigationTab
import app.screens.ToolbarWebScreen
import app.webview.CollapsibleSheet
import app.webview.WebViewFragment
import app.webview.onScrollChanged
import app.flags4.FeatureFlags
import app.reviews2.ReviewsDialogFragment
import android.os.Build
import com.bravatec.android.lib.android.extensions.getDeviceName
import app.flags4.FlagSystemManagerImpl
import net.wellavik.launcher.R
import postsignup.PostSignupConfig
import postsignup.PostSignupContract
import postsignup.PostSignupInput
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.android.extensions.customerUserId
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import deeplink.DeepLinkHandler
import net.wellavik.core.core_domain_tracking.domain.entities.OriginZone
import net.wellavik.launcher.helpers.AnimatedExpandableListView
import net.wellavik.launcher.utils.ResourceProvider
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider
import providers.ui.ProvidersNavigator
import snackbar.AppSnackBar
import solnovo.PlannerDeepNavigationController
import java.net.URL

/**
 * The main screen: a tab bar over one fragment container. Each tab's screens are kept by the tab
 * navigation controller; the view model (headerView) decides what the tabs hold and where links
 * go.
 */
class MainActivity : AppCompatActivity(), MainScreen, CollapsibleSheet, ProvidersNavigator, AlertHost {

    private val navigationController: PlannerDeepNavigationController by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()
    private val urlConfig: UrlConfig by inject()
    private val sharedEvents: SharedEvents by inject()
    // A log-in or sign-up asked for by a web page runs in AuthActivity; its result goes back to the view model.
    private val authLauncher = registerForActivityResult(AuthContract()) { result -> result?.let(viewModel::showAuthOutput) }
    // The post-signup layer, after a registration; the first step the user picks there opens as links do.
    private val postSignupLauncher = registerForActivityResult(PostSignupContract()) { result -> result?.let { headerView.openUrl(it.itemUrl) } }

    override lateinit var homeBinding: SlidingPanelBinding
    override val tabLayout: TabLayout get() = homeBinding.bottomBar.tabs
    override val bottomBar: AppCompatActivity get() = this
    override var chatDialog: ChatDialog? = null

    // Built by MainViewModelDefinition from this screen's views and callbacks, kept in the screen's view model store
    // where its tab fragments find it (activityViewModel).
    private val viewModel: MainViewModel by viewModel { parametersOf(createViewHolder()) }
    override val headerView: MainView get() = viewModel
    private val handler = Handler(Looper.getMainLooper())
    // The more menu's list, in the sliding panel; its rows draw their own arrow (a group's), so the list draws no indicator.
    private val menuItems by lazy { AnimatedExpandableListView(this).also { it.setGroupIndicator(null); homeBinding.panelContent.addView(it) } }

    // The bottom alert the home or a web page asks for (shared bottomAlertEvent), in a container at the screen's bottom.
    override var alert: BottomAlertView? = null
    override val analyticsUtils: AnalyticsUtils by inject()
    private val alertContainer by lazy {
        FrameLayout(this).also {
            homeBinding.root.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }
    override fun getContainer(): FrameLayout = alertContainer
    override fun getAlertStore(): AlertStateStore = get()
    override fun notificationHelper(): NotificationHelper = get()
    // A new alert replaces the old one; a click on the link or the close button takes the alert away.
    override fun dismissAlert() = resetAlert()
    override fun clearAlertState() = hideAlert()

    override fun onCreate(savedInstanceState: Bundle?) {
        // No fragment is restored: showTabs below starts the tabs' screens over (it removes every fragment).
        super.onCreate(null)
        homeBinding = SlidingPanelBinding.inflate(layoutInflater)
        setContentView(homeBinding.root)
        // The login dialog sizes its page against this root until a web page view stands in its place.
        ResourceProvider.rootView = homeBinding.root
        // The pages end above the tab bar and what stands over its tabs (the chat's bubble and avatar, a floating button), so a
        // page's last row can be brought clear of them and touched.
        homeBinding.bottomBar.root.addOnLayoutChangeListener { bar, _, _, _, _, _, _, _, _ ->
            (homeBinding.frameContainer.parent as View).updatePadding(bottom = bar.height)
        }
        chatDialog = ChatDialog(
            this, urlConfig, get(), get(), viewModel.chatManager, get(), get(), get(), get(),
            onNewLink = { headerView.openUrl(it) }, onTrackNative = null
        )
        collectEvents()
        observeSharedEvents()
        // The session the onboarding's log-in or sign-up left goes to the web cookie store, and the logged-in state
        // follows the cookies, before the home's first call and the menu are made with them.
        viewModel.syncCookies()
        showTabs()
        // Listened to after the first tabs are shown: the home tab shown at the start is no change of tab.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The view model acts by tab type: a content tab is shown, planning opens the tools,
            // the menu tab opens the more menu.
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.onMoreMenuItemClick(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) = headerView.selectTabAt(tab.position)
        })
        // The view model's start (under the name the view interface gives it): user agent, more-menu actions, device
        // token, the more menu, and a new session counted.
        headerView.showLogoutDialog()
        // Opened with a link (EntryNavigator.openMainWithUrl or a deep link): the view model routes it, once the
        // screen is started and collects the events the routing sends (they are not kept for later collectors), as a
        // new intent's link: the app's scheme and the mobile host mapped to the web host first.
        handler.post {
            intent?.takeIf { it.hasExtra("URL") }?.let { headerView.onNewIntent(it) } ?: headerView.handleIntentAction(intent)
            // Opened by the onboarding after a registration: the post-signup event, with the name the user gave.
            if (intent?.getBooleanExtra("ONBOARDING_EVENT_REGISTER_SUCCESS", false) == true) {
                viewModel.setUserName(intent.getStringExtra("ONBOARDING_EVENT_REGISTER_USER_NAME").orEmpty())
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        headerView.onNewIntent(intent)
    }

    // The vendors filters, started from this screen by the view model (FiltersActivity with 11111, FiltersExpandedActivity
    // with 22222), answer the vendors list on screen: a vendor to open, a category chosen, or the filters (or all cleared).
    @Deprecated("The filter screens are started with startActivityForResult.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val vendors = headerView.currentScreen as? VendorsFragment
        if (resultCode != RESULT_OK || data == null || vendors == null) return
        when {
            data.action == "native_detail" -> data.getStringExtra("detail")?.let(vendors::openLink)
            requestCode == 11111 -> vendors.openSearchResults(
                data.getStringExtra("groupId"), data.getStringExtra("sectorId"), data.getStringExtra("title").orEmpty(),
                data.getBooleanExtra("close_detail", false)
            )
            requestCode == 22222 -> (data.getSerializableExtra("result") as? Map<String, Any>)
                ?.let { vendors.applyFilters(it, data.getBooleanExtra("result_clear_all", false)) }
        }
    }

    override fun onResume() {
        super.onResume()
        headerView.onResume()
    }

    override fun onPause() {
        headerView.onPause()
        super.onPause()
    }

    @Deprecated("Back goes through the view model, which knows the web history of each tab.")
    override fun onBackPressed() {
        headerView.onBackPressed()
    }

    /**
     * Builds the tab bar from the view model's tabs and gives each tab with content its root
     * screen; a tab without content (planning tools, menu) keeps an empty stack.
     */
    override fun showTabs() {
        val tabs = headerView.menuModels
        navigationController.initFragmentManager(supportFragmentManager, homeBinding.frameContainer.id)
        navigationController.reset(homeBinding.frameContainer.id)
        tabLayout.removeAllTabs()
        // Each tab's icon shows in its own colour (the theme's tint draws them all alike).
        tabLayout.tabIconTint = null
        tabs.forEachIndexed { index, tab ->
            tabLayout.addTab(tabLayout.newTab().setText(tab.getTitle()).setIcon(tab.getIcon()).setTag(tab), false)
            // Tabs are added in order, so addMainTab's insertion index is the end of the list.
            rootScreenOf(tab, index)?.let { navigationController.addMainTab(index, it) }
                ?: navigationController.mainTabsWithContent.add(mutableListOf())
        }
        navigationController.setCurrentTab(HomeTab)
        if (navigationController.getRootScreenOfTab(HomeTab) != null) navigationController.showHomeTab()
        tabLayout.getTabAt(HomeTab)?.select()
    }

    private fun rootScreenOf(tab: NavigationTab, index: Int): DeepScreen? = when {
        index == HomeTab -> headerView.pendingDeepScreen
        index == VendorsTab -> headerView.headerState
        else -> tab.getHomeUri()?.let {
            WebViewFragment.newInstance(
                it.toString(), tab.getTitle(), tab.getIcon(), resources.displayMetrics.heightPixels,
                resources.displayMetrics.density, index
            )
        }
    }

    override fun refreshTabs() {
        headerView.updateTabBar()
        showTabs()
    }

    override fun scheduleRefresh(delay: Int) {
        handler.postDelayed({ reloadContent() }, delay.toLong())
    }

    override fun reloadContent() {
        headerView.refreshState()
    }

    override fun clearSession() {
        headerView.clearSession()
    }

    override fun isUserLoggedIn(): Boolean = headerView.navigationModel.isLoggedInPreferences()

    override fun showAuthScreen(
        onUserHasLoggedListener: () -> Unit,
        onLoginDialogManuallyClosedListener: (() -> Unit)?,
        onCancelListener: DialogInterface.OnCancelListener?,
        openSignup: Boolean,
        originZone: OriginZone
    ) {
        viewModel.getLoginDialogLauncher().show(onUserHasLoggedListener, onLoginDialogManuallyClosedListener, onCancelListener, openSignup)
    }

    override fun showSnackBar(text: String?, url: String?, type: AppSnackBar.SnackBarType, origin: String) {
        if (text.isNullOrEmpty()) return
        val snackBar = Snackbar.make(homeBinding.root, text, Snackbar.LENGTH_LONG)
        url?.let { link -> snackBar.setAction(android.R.string.ok) { headerView.openUrl(link) } }
        snackBar.show()
    }

    /** What the view model asks of this screen, while it is started. */
    private fun collectEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.homeEvents.collect(::onHomeEvent) }
                launch { viewModel.uiEvents.collect(::onMainEvent) }
                launch { viewModel.screenActions.collect(::onScreenAction) }
            }
        }
    }

    /** What other screens ask of the main screen through the shared events: the tab bar shown or hidden, contacts read, an inbox or other link, a log-in or log-out, the bottom alert. */
    private fun observeSharedEvents() {
        sharedEvents.showBottomBar().observe(this) { it.handle { setBottomBarVisible(true) } }
        sharedEvents.hideBottomBar().observe(this) { it.handle { setBottomBarVisible(false) } }
        sharedEvents.readContactsEvent().observe(this) { it.handle { viewModel.startContactsImport() } }
        // A conversation (or the inbox) picked in the vendors hub's messages or the inbox opens as links do.
        sharedEvents.openInboxUrl().observe(this) { it.handle { url -> headerView.openUrl(url) } }
        // A link a home card or another screen opens.
        sharedEvents.openUrlEvent().observe(this) { it.handle { url -> headerView.openUrl(url) } }
        // A log-in or log-out the user state reports (not the start's own report): the screens are told, a log-out resets the home.
        sharedEvents.logoutEvent().observe(this) { it.handle { (logout, calledAtAppStart) -> if (!calledAtAppStart) headerView.onLogoutStateChanged(logout) } }
        // The bottom alert (title, link, type) the home or a web page asks for; its link opens as links do.
        sharedEvents.bottomAlertEvent().observe(this) {
            it.handle { (title, url, type) ->
                showAlert(null, title, BottomAlertView.DEFAULT_HEIGHT, url, null, type) { link -> headerView.openUrl(link) }
            }
        }
    }

    private fun setBottomBarVisible(visible: Boolean) {
        homeBinding.bottomBar.root.isVisible = visible
        headerView.setBottomBarVisible(visible)
    }

    private fun onHomeEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.SelectTab -> tabLayout.getTabAt(event.tabIndex)?.select()
            is HomeEvent.LoadUrlOnTab -> event.url?.let { headerView.loadUrlInTab(it, event.tab) }
            is HomeEvent.LoadUrlWithReferer -> event.webFragment.loadUrl(event.url)
            is HomeEvent.HandleLaunchUrl -> headerView.openUrl(event.url)
            // A page opened from a native screen goes on top of the tab's stack in a web screen of its own.
            is HomeEvent.CreateWebViewFragmentInNativePart -> navigationController.addDeepScreen(
                WebViewFragment.newInstance(
                    event.url, headerView.menuModels[event.tab].getTitle(), headerView.menuModels[event.tab].getIcon(),
                    resources.displayMetrics.heightPixels, resources.displayMetrics.density, event.tab, event.isLastScreenNative, event.calledFromPlanningTools
                ), event.tab, null, event.doSilently
            )
            is HomeEvent.OpenWithExternalActivity -> event.urlString?.let(::openExternally)
            is HomeEvent.SendIntentUrl -> openExternally(event.url)
            is HomeEvent.ShareContent -> startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType(event.type).putExtra(Intent.EXTRA_TEXT, event.textToShare)
                        .putExtra(Intent.EXTRA_SUBJECT, event.subject),
                    event.dialogTitle
                )
            )
            is HomeEvent.ShowToast -> when (val message = event.message) {
                is HomeEvent.ShowToast.ToastMessage.Resource -> Toast.makeText(this, message.resource, event.duration).show()
                is HomeEvent.ShowToast.ToastMessage.Text -> Toast.makeText(this, message.text, event.duration).show()
            }
            is HomeEvent.SetRootLayoutClickable -> homeBinding.root.isClickable = event.isClickable
            is HomeEvent.ReloadChatDialog -> chatDialog?.reload(event.logout)
            is HomeEvent.Quit -> finish()
            // The app's written feedback (the review card's "no" answered the rating question: the form opens on it).
            is HomeEvent.OpenReviewsDialog -> ReviewsDialogFragment.newInstance(
                event.currentUser.userId, packageManager.getPackageInfo(packageName, 0).versionName.orEmpty(), Build.VERSION.RELEASE,
                getDeviceName(), event.currentUser.deviceToken, get<FeatureFlags>().isReviewsEnabled, true,
            ).show(supportFragmentManager, ReviewsDialogFragment::class.java.simpleName)
            // After a registration, as remote config's show_post_signup_layer allows.
            is HomeEvent.ManagePostSignupLayer -> if ((get<FeatureFlags>() as? FlagSystemManagerImpl)?.isPostSignupLayerActive() == true) {
                postSignupLauncher.launch(PostSignupInput(resources.displayMetrics.density >= 2f, postSignupConfig(event.name)))
            }
            // The menu tab: the menu leaves out its pusher entries on a website page, and its panel opens.
            is HomeEvent.HandleMoreMenuTabSelected -> {
                (menuItems.expandableListAdapter as? MoreMenuAdapter)?.run { removePusherItems(event.urlForCheckMenuList); notifyDataSetChanged() }
                headerView.tabsModel.togglePanel()
            }
            // The floating button a screen asks for (the checklist's new task): its icon and action, shown as it says.
            is HomeEvent.ClickFab -> with(homeBinding.bottomBar.fab) {
                setImageResource(event.fabConfiguration.iconId)
                setOnClickListener { event.fabConfiguration.customAction() }
                isVisible = event.fabConfiguration.isVisible
            }
            is HomeEvent.HandleFabVisibility -> homeBinding.bottomBar.fab.isVisible = event.visible
            // A page's primary action on the button, its icon and run as the page's toolbar does; hidden without one.
            is HomeEvent.AnimateFAB -> with(homeBinding.bottomBar.fab) {
                val menu = event.javascriptInterfaceManager
                val method = menu?.getPrimaryMethod()
                val param = menu?.getPrimaryParam()
                isVisible = event.show && method != null && param != null
                if (isVisible) {
                    setImageResource(menu!!.getIconId(menu.getPrimaryIcon()))
                    setOnClickListener { menu.runAction(method!!, param!!) }
                }
            }
            else -> Unit
        }
    }

    private fun onMainEvent(event: MainEvent) {
        when (event) {
            is MainEvent.SelectTab -> tabLayout.getTabAt(event.position)?.select()
            is MainEvent.LoadUrlOnTab -> headerView.loadUrlInTab(event.url, event.tabIndex)
            is MainEvent.SetPanelState -> homeBinding.slidingPanel.panelState = event.state
            is MainEvent.SetTabHostEnabled -> tabLayout.isEnabled = event.enabled
            // Nothing is left to go back to in the tabs: the app goes to the background.
            is MainEvent.BackPressed -> moveTaskToBack(true)
            is MainEvent.AuthJsGateway -> event.result.handle { (isRegister, data, _) ->
                authLauncher.launch(AuthJsGatewayRequest(isRegister, data, GatewayOrigin.WebOrigin()))
            }
            else -> Unit
        }
    }

    private fun onScreenAction(action: ScreenAction) {
        when (action) {
            is ScreenAction.NavigateToOnboarding -> {
                EntryNavigator(this).openOnboarding()
                finish()
            }
            // Contacts read for the import dialog (no page asked for them) go where the dialog reads them.
            is ScreenAction.ImportContactsSuccess -> if (action.targetUrlJSON == null) headerView.updateTabsFromJson(action.contacts)
            is ScreenAction.ShowNotification -> showSnackBar(action.text, action.url, AppSnackBar.SnackBarType.DEFAULT)
            else -> Unit
        }
    }

    /** The layer's texts, and its first steps on the web host: the vendors, the wedding website, the invitations. */
    private fun postSignupConfig(name: String) = urlConfig.webUrl().let { web ->
        PostSignupConfig(
            layerTitle = getString(R.string.post_signup_title, name), layerSubtitle = getString(R.string.post_signup_subtitle),
            layerAction = getString(R.string.post_signup_action),
            itemVendorsTitle = getString(R.string.post_signup_vendors_title), itemVendorsSubtitle = getString(R.string.post_signup_vendors_subtitle),
            itemVendorsAction = "$web/vendors",
            itemWebsiteTitle = getString(R.string.post_signup_website_title), itemWebsiteSubtitle = getString(R.string.post_signup_website_subtitle),
            itemWebsiteAction = "$web/tools/website",
            itemInvitationsTitle = getString(R.string.post_signup_invitations_title),
            itemInvitationsSubtitle = getString(R.string.post_signup_invitations_subtitle), itemInvitationsAction = "$web/tools/invitations"
        )
    }

    private fun openExternally(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No installed app handles the link; it is not opened.
        }
    }

    private fun createViewHolder() = MainViewHolder(
        mainView = this,
        menuItems = menuItems,
        slidingUpPanelLayout = homeBinding.slidingPanel,
        updateHomeTab = { headerView.updateMoreMenuUser(it) },
        onMoreMenuMessagesClicked = { it?.let(headerView::openUrl) },
        onMoreMenuProfileClicked = { headerView.openProfile(it) },
        onProfileLoginClicked = { showAuthScreen({ refreshTabs() }, openSignup = false, originZone = OriginZone.MENU) },
        onGiveFeedbackClicked = { headerView.showRateDialog() },
        bubblePusher = homeBinding.bottomBar.bubbleText,
        roundedImageViewPusher = homeBinding.bottomBar.avatarImage,
        badgePusher = homeBinding.bottomBar.titleText,
        onTrackNative = null,
        // The login page's showPostSignupLayer hands the new user's name, as the web tabs' does: the same post-signup event.
        onShowPostSignupLayer = { viewModel.setUserName(it) },
        facebookManager = get { parametersOf(this) },
        googleManager = get { parametersOf(this) },
        getSelectedTabPosition = { tabLayout.selectedTabPosition },
        isShowingChatDialog = { chatDialog?.isShowing == true },
        getSlidingUpPanelState = { homeBinding.slidingPanel.panelState },
        getIdCustomUser = { customerUserId },
        isActivityFinishing = { isFinishing },
        getCurrentUrlOfHomeTab = { (navigationController.currentFragmentOfHomeTab as? ToolbarWebScreen)?.webView?.url.orEmpty() },
        getTabAt = { tabLayout.getTabAt(it) },
        appVersion = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty(),
        activityProvider = { this },
        stringProvider = { getString(it) },
        // True when the link was handled natively (a tab or a native screen) instead of loading in the web view.
        // The handlers compare the link's host, which carries no port, with the domain (one set with a port on this machine).
        dispatchInnerNavigationMain = { tab: Int, current: URL?, next: URL ->
            deepLinkHandler.handleUrl(
                this, tab, this, current, next, urlConfig.domain.substringBefore(':'), isUserLoggedIn(), headerView.menuModels
            )
        }
    )

    // The vendors tab's screens and the link handler navigate through this screen; the view model does it.
    override fun navigateBack() = headerView.navigateBack()
    override val inboxFragment get() = headerView.inboxFragment
    override val favouritesFragment get() = headerView.favouritesFragment
    override val messagesFragment get() = headerView.messagesFragment
    override fun getTaskFragment(taskId: Int) = headerView.getTaskFragment(taskId)
    override fun openCategory(categoryId: Int?) = headerView.openCategory(categoryId)
    override fun openConversation(conversationId: Int) = headerView.openConversation(conversationId)
    override fun openFavourites() = headerView.openFavourites()
    override fun openHome() = headerView.openHome()
    override fun openTab(tabIndex: Int, doSilently: Boolean) = headerView.openTab(tabIndex, doSilently)
    override fun selectTab(tabIndex: Int, doSilently: Boolean) = headerView.selectTab(tabIndex, doSilently)
    override fun showInboxHome(folderId: Int?) = headerView.showInboxHome(folderId)
    override fun createWebViewFragmentInNativePart(url: String?, tab: Int, isLastScreenNative: Boolean, calledFromPlanningTools: Boolean, doSilently: Boolean) =
        headerView.createWebViewFragmentInNativePart(url, tab, isLastScreenNative, calledFromPlanningTools, doSilently)
    override fun openSearch() = headerView.openSearch()
    override fun getSearchScreen(broadSearch: String) = headerView.getSearchScreen(broadSearch)
    override fun getGroupScreen(title: String?, groupId: String?, sectorId: String?, deepLink: String?, tabIndex: Int) =
        headerView.getGroupScreen(title, groupId, sectorId, deepLink, tabIndex)
    override fun openCitySearch(query: Map<String, Any>, title: String?, city: Provider.City?) = headerView.openCitySearch(query, title, city)

    // The tab bar is the sheet that slides down while a page scrolls (its translation, 0 to 56dp)
    // and comes back as the page scrolls back; the top offset is the sheet's running offset.
    private var sheetOffset = 0f
    private var previousScrollY = 0f
    override fun isCollapsible(): Boolean = !get<FeatureFlags>().isFixedToolbarEnabled()
    // Anywhere within its range (0 to 56dp) the bar follows the page's scroll (onScrollChanged moves it only while expanded).
    override fun isExpanded(): Boolean = homeBinding.bottomBar.root.translationY <= getScrollRange()
    // A tab's home page shows the tab bar alone.
    override fun shouldOverrideUrl(currentUrl: String): Boolean =
        headerView.menuModels.any { it.getHomeUri()?.toString() == currentUrl }
    override fun getHeightFactor(): Float = resources.displayMetrics.density
    override fun getSheetOffset(): Float = sheetOffset
    override fun getTouchStartY(): Float = previousScrollY
    override fun getScrollRange(): Int = 56.toPx()
    override fun setScrollY(newScrollY: Int) = onScrollChanged(newScrollY)
    override fun setTopOffset(position: Float) { sheetOffset = position }
    override fun setBottomOffset(position: Float) { homeBinding.bottomBar.root.translationY = position }
    // The running offset goes with the bar set to a place (a screen's reset shows it), so a page's scroll moves the bar on from there.
    override fun setVisibleHeight(position: Float) {
        setTopOffset(position)
        setBottomOffset(position)
    }
    override fun setPreviousOffset(offset: Float) { previousScrollY = offset }
    override fun expand() = setVisibleHeight(0f)

    private companion object {
        const val HomeTab = 0
        const val VendorsTab = 1
    }
}
