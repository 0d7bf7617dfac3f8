/*
 * Hosts one web page inside the main screen, with its own toolbar, progress bar, connection error
 * view and collapsing top bar. Arguments built by newInstance feed a view model that makes the
 * navigation and loading decisions. The fragment wires the web view's settings, clients and script
 * bridge to that view model and applies the results to the toolbar and error views. onCreateView
 * must run before onViewCreated, which binds the views, configures the web view and only then
 * loads the first URL. Scroll and app bar offsets flow to the bottom sheet and the view model, and
 * onDestroyView drops every view reference.
 */
package app.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.moremenu.view.BarsManager
import app.chat3.NativeChatManager
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.getBitmapFromUri
import com.bravatec.android.lib.android.extensions.statusBarHeight
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.DeepNavigationController
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import core.R
import app.binding2.WebErrorBinding
import gallery.GalleryBridge
import consent.onetrust.ConsentManager
import app.javascript.JavascriptProxy
import kotlinx.coroutines.launch
import app.logging.AppLogger as Logger
import app.navigation.WebScreenEntry
import app.deeplink.DeepLinkTracker
import app.endpoints.UrlConfig
import app.main.MainView
import net.wellavik.launcher.presentation.screens.main.MainScreen
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.Action
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.NavBarItem
import net.wellavik.launcher.presentation.screens.webview.navbaritemmanager.NavBarItem.Icon
import net.wellavik.launcher.utils.ResourceProvider
import net.wellavik.planner.ui.views.webview.NestedScrollWebView
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.screens.DeepScreenFragment
import app.screens.ToolbarWebScreen
import app.web.toolbar.WebToolbarMenu
import urls.HideBarsUrlsProvider
import webview.viewmodel.JsBridgeHolder
import webview.viewmodel.WebViewParams
import webview.viewmodel.WebViewViewModelImpl
import webloading.loadWebView
import app.webview2.UserAgentUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

/**
 * Implements several screen and bridge contracts, so the main activity, the navigation stack and
 * the script bridge all drive this one fragment. Most of their members either delegate to the view
 * model or act on the views bound from the binding.
 */
class WebViewFragment : DeepScreenFragment(),
    ToolbarWebScreen,
    WebScreenEntry,
    DeepNavigationController.Callback,
    WebBridge {

    /**
     * Set by bindViews and reset in onDestroyView, so it is non-null only while the fragment has a
     * view; every use goes through a safe call.
     */
    override var webView: NestedScrollWebView? =
        null
    internal var binding: WebErrorBinding? =
        null

    override var toolbar: Toolbar? = null
    /**
     * Remembers the badge currently attached to the toolbar, so the next icon update can detach it
     * before clearing the menu.
     */
    private var notificationBadge: BadgeDrawable? = null
    /**
     * Created on first access from the fragment arguments. A missing URL becomes an empty string
     * and a missing position becomes 0. Each provider and check gets this fragment, so the view
     * model can read back web view and main screen state without holding the views itself.
     */
    internal val viewModel: WebViewViewModelImpl by viewModel {
        val url = arguments?.getString(URL) ?: ""
        val position = arguments?.getInt(POSITION) ?: 0
        val paramsBrowser = WebViewParams(
            url,
            position,
            isCalledFromNativePart,
            isCalledFromPlanningTools,
            get<WebToolbarMenu> { parametersOf(this@WebViewFragment) },
            CurrentUrlProvider(this),
            CanGoBackProvider(this),
            BackForwardListProvider(this),
            IsCurrentScreenCheck(this),
            IsActiveWebViewCheck(this),
            MainPresenterSessionCheck(this),
            MainPresenterNotBusyCheck(this),
            PresenterFlagSetter(this),
            MainPresenterVersionProvider(this),
            MainPresenterUrlOverrideCheck(this),
            MainPresenterFlagProvider(this)
        )
        parametersOf(paramsBrowser)
    }
    override val screenState: JsBridgeHolder
        get() = viewModel
    /**
     * The injection parameter reads the view model's position, so the first access to this proxy
     * also creates the view model.
     */
    private val usersProxy: JavascriptProxy by inject {
        parametersOf(viewModel.getPosition())
    }
    override val conciergeManager: NativeChatManager by inject()
    override val shareHandler: GalleryBridge by inject()
    override val consentManager: ConsentManager by inject()
    private val webViewHelper: UserAgentUtils by inject()
    private val networkManager: NetworkManager by inject()
    internal val analyticsUtils: AnalyticsUtils by inject()
    internal val urlResolver: GeoLocationManager by inject()
    // The sheet of the bars follows the page while this is the web view on screen
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener by lazy {
        ViewTreeObserver.OnScrollChangedListener {
            webView?.scrollY?.also {
                if (isAppActive) bottomBar.onScrollChanged(it)
            }
        }
    }
    /**
     * Built on first use from the arguments, where a missing density becomes 0f and a missing
     * screen size becomes 0. It reads appBarLayout, which is lateinit, so touching this before
     * bindViews has run throws.
     */
    internal val appBarController: BarsManager by lazy {
        val dpDensity = arguments?.getFloat(DENSITY) ?: 0f
        val screenSize = arguments?.getInt(SCREEN_SIZE) ?: 0
        BarsManager(
            appBarLayout,
            dpDensity,
            screenSize,
            position2,
            activity?.statusBarHeight ?: 0,
            get<ResourceProvider>(parameters = WebViewScopeProvider(this)),
            flagSystemManager.isFixedToolbarEnabled(),
            bottomBar,
            get<HideBarsUrlsProvider>(),
            WebViewScrollRangeProvider(this),
            PresenterValueProvider(this),
            NestedScrollToggle(this)
        )
    }
    val isCalledFromNativePart: Boolean by lazy {
        arguments?.getBoolean(CALLED_FROM_NATIVE_PART) ?: false
    }
    private val isCalledFromPlanningTools: Boolean by lazy {
        arguments?.getBoolean(CALLED_FROM_PLANNING_TOOLS) ?: false
    }
    private val position2: Int by lazy {
        arguments?.getInt(POSITION) ?: 0
    }
    private lateinit var appBarLayout: AppBarLayout

    /**
     * Null when the hosting activity is not a MainScreen. In that case webPresenter is null too,
     * and isCurrentScreen returns false.
     */
    override val mainScreen: MainScreen?
        get() = activity as? MainScreen
    override val webPresenter: MainView?
        get() = mainScreen?.headerView
    override val isAppActive: Boolean
        get() = isCurrentScreen()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the binding, because onViewCreated reads the web view, toolbar and app bar from
        // it.
        val rootView = WebErrorBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
        this.container = rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Has to come first: configureWebView below and every later toolbar call depend on the
        // references this assigns.
        binding?.bindViews()

        // The current tab is sent as text, or as null when there is no main header.
        val bundle = Bundle().apply {
            putString("url", currentUrl)
            putString("currentTab", webPresenter?.currentTabIndex?.toString())
        }
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent("onCreateView", bundle)
        }
        // Runs in the view's lifecycle scope, so the job is cancelled when the view is destroyed
        // rather than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch { WebViewBindingsJob(viewModel, this@WebViewFragment) }
        webView?.configureWebView()
        binding?.connectionError?.bindLifecycle(viewModel, viewLifecycleOwner)
    }

    /**
     * On a normal lifecycle onDestroyView has already run by now, so webView and currentUrl are
     * null here.
     */
    override fun onDestroy() {
        super.onDestroy()

        val bundle = Bundle().apply {
            putString("url", currentUrl)
            putString("currentTab", webPresenter?.currentTabIndex?.toString())
        }
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent("onDestroy", bundle)
        }

        clearWebView()
    }

    /**
     * Does nothing when there is no web view. Otherwise it stops any load, drops the back and
     * forward history, and leaves the view showing an empty page.
     */
    override fun clearWebView() {
        webView?.apply {
            stopLoading()
            clearHistory()
            loadUrl("about:blank")
        }
    }

    override fun reloadWebView() = reloadPage()

    /**
     * Removes the scroll listener before the web view reference is cleared, because afterwards the
     * listener could no longer be reached to remove it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterScrollListener()
        // The web view goes with the view, so it is cleared here; onDestroy no longer sees it.
        clearWebView()
        webView = null
        toolbar = null
        notificationBadge = null
        binding = null
    }

    /**
     * Only request code 102 is handled, and only a successful result closes the header menu. Every
     * other request or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    webPresenter?.closeMenu()
                }
            }
        }
    }

    /**
     * Before another screen is pushed above this one, it hides the keyboard, resets the view
     * model's view state and resets the header tabs.
     */
    override fun onIsGoingToAddDeepScreen() {
        activity?.apply {
            hideKeyboard(window.decorView.rootView)
        }
        viewModel.onViewReset()
        webPresenter?.resetTabs()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        unregisterScrollListener()
    }

    /**
     * Reloads when the view model asks for it or when returning from another screen. resetState
     * does not change the outcome.
     */
    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        if (viewModel.isReloadNeeded()) {
            reloadPage()
        } else if (fromOtherScreen) {
            reloadPage()
        }
    }

    override fun onTabIsGoingToHide() {
        activity?.apply {
            hideKeyboard(window.decorView.rootView)
        }
    }

    val currentUrl: String?
        get() = webView?.url

    override fun canGoBack(): Boolean = viewModel.canGoBack()

    override fun goBack(): Boolean = viewModel.goBack()

    override fun isBackEnabled(): Boolean = viewModel.isNativeBackEnabled()

    internal fun showLoading(show: Boolean) {
        if (show) {
            showRetry()
        } else {
            hideError()
        }
    }

    /**
     * True only while the main header's current screen is this exact fragment instance.
     */
    fun isCurrentScreen(): Boolean = webPresenter?.currentScreen == this

    override fun loadUrl(url: String?) {
        viewModel.loadUrl(url)
    }

    /**
     * Throws when the activity is missing or does not implement CollapsibleSheet, so callers must
     * only use it while attached to such an activity.
     */
    internal val bottomBar: CollapsibleSheet
        get() = activity as? CollapsibleSheet
            ?: throw IllegalStateException("MainScreen must implement CollapsibleSheet")

    /**
     * Skips the reload when nothing has loaded yet, meaning the web view has no URL. It calls
     * showRetry before reloading.
     */
    internal fun reloadPage() {
        webView?.takeIf { it.url != null }?.also {
            showRetry()
            webView?.reload()
        }
    }

    private fun hideBackNavigationIcon() {
        toolbar?.navigationIcon = null
    }

    private fun showBackNavigationIcon() {
        toolbar?.setNavigationIcon(R.drawable.ic_back)
    }

    private fun setTitle(title: String) {
        toolbar?.title = title
    }

    /**
     * The back arrow goes through the view model instead of the web view, so the view model can
     * apply its own back rules.
     */
    internal fun setupNavigationClick() {
        toolbar?.setNavigationOnClickListener {
            viewModel.goBack()
        }
    }

    // Tapping the toolbar scrolls the page back to the top
    internal fun setupScrollToTopClick() {
        toolbar?.setOnClickListener {
            webView?.scrollTo(0, 0)
        }
    }

    private fun addScrollListener() {
        webView?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
    }

    private fun unregisterScrollListener() {
        webView?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
    }

    private fun setupAppBarListener() {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses. For example, collapsing by 56 pixels gives -56, which is passed on as 56f.
        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            // The page's fixed vendor bar follows the collapsing top bar
            viewModel.setStackPosition(-verticalOffset.toFloat())
        }
    }

    /**
     * Ignores null or blank titles, titles still holding the #TITLE# placeholder, and about:blank.
     * The navigation icon is refreshed even when the title is ignored.
     */
    internal fun setPageTitle(titleParam: String?) {
        if (titleParam != null && titleParam.trim().isNotEmpty() &&
            !titleParam.contains("#TITLE#") &&
            !titleParam.contains("about:blank")
        ) {
            setTitle(webView?.url.resolveTitle(titleParam))
        }
        updateNavigationState()
    }

    // The home page of the main domain gets its own title instead of the web one
    private fun String?.resolveTitle(titleFromWebView: String): String {
        val title = this?.let { url ->
            val homeUrl = viewModel.getHomeUrl()
            if (url.trimEnd('/') == homeUrl.trimEnd('/')) {
                getString(R.string.home_title)
            } else {
                titleFromWebView
            }
        }
        return title ?: titleFromWebView
    }

    /**
     * From planning tools, the back arrow follows only web history. Otherwise, from the native
     * part it is always shown, and from elsewhere it is hidden when the view model reports the
     * same host and path or there is no history. Any error hides it.
     */
    internal fun updateNavigationState() {
        try {
            if (isCalledFromPlanningTools && webView?.canGoBack() == true) {
                showBackNavigationIcon()
            } else if (isCalledFromPlanningTools && webView?.canGoBack() == false) {
                hideBackNavigationIcon()
            } else {
                // Gestionar navigationIcon si no viene de la parte "Nativa"
                if (!isCalledFromNativePart) {
                    // Si no queremos que se muestre navegación interna
                    if (viewModel.isSameHostAndPath() || webView?.canGoBack() != true) {
                        hideBackNavigationIcon()
                    } else { // Si queremos que se muestre navegación interna
                        showBackNavigationIcon()
                    }
                } else {
                    // Mostrar navegación interna
                    showBackNavigationIcon()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Ocultar navegación interna
            hideBackNavigationIcon()
        }
    }

    internal fun WebErrorBinding.showProgress() {
        progress.visible()
    }

    internal fun WebErrorBinding.hideProgress() {
        progress.invisible()
    }

    private fun WebErrorBinding.setProgress(progress: Int) {
        this.progress.progress = progress
    }

    /**
     * The error view's top margin takes the sheet's height factor only when the sheet is not
     * collapsible, and its bottom margin only when the sheet is not expanded. If reading the sheet
     * throws IllegalAccessException, the error is shown without margins. The title is set on both
     * paths.
     */
    internal fun WebErrorBinding.showConnectionError(
        noInternet: Boolean,
        trackingInfo: String
    ) {
        val showErrorView = connectionError

        try {
            val resumeTop = !bottomBar.isCollapsible()
            val resumeBottom = !bottomBar.isExpanded()
            val heightFactor = bottomBar.getHeightFactor()
            showErrorView.applyMargins(
                noInternet,
                if (resumeTop) heightFactor else 0f,
                if (resumeBottom) heightFactor else 0f,
                trackingInfo
            )
        } catch (ex: IllegalAccessException) {
            showErrorView.showError(
                noInternet,
                trackingInfo
            )
        }
        setTitle(getString(if (noInternet) R.string.no_internet_title else R.string.error_title))
    }

    private fun WebErrorBinding.bindViews() {
        this@WebViewFragment.webView = webView
        this@WebViewFragment.toolbar = toolbar
        this@WebViewFragment.appBarLayout = appBar
    }

    /**
     * Clears the view model's current URL before hiding the error view, then refreshes the retry
     * state.
     */
    internal fun WebErrorBinding.resetConnectionError() {
        viewModel.setCurrentUrl(null)
        connectionError.hide()
        connectionError.updateRetryState()
    }

    /**
     * The user agent chosen while loading is passed back to the view model through the callback.
     */
    internal fun loadWebUrl(url: String) {
        webView?.loadWebView(
            url,
            networkManager,
            flagSystemManager,
            webViewHelper,
            get<PreferencesProvider>()
        ) { userAgent ->
            viewModel.setUserAgent(userAgent)
        }
    }

    // The web view sends the current page as the referer of the pages it opens
    internal fun loadWebUrlWithReferer(url: String) = loadWebUrl(url)

    /**
     * The order matters: settings, user agent and the script interface are in place before the
     * clients are set, and loadInitialUrl runs last. Objects added with addJavascriptInterface
     * become visible to pages loaded after the call, so the first page already sees the proxy.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface")
    private fun NestedScrollWebView.configureWebView() {
        settings.apply {
            setGeolocationEnabled(true)
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            domStorageEnabled = true
            databaseEnabled = true
        }

        webViewHelper.applyUserAgent(this, networkManager.getConnectionType())
        addScrollListener()
        setupAppBarListener()
        // The handlers are registered on the proxy before it is exposed to pages under the name
        // androidAppUsersProxy.
        usersProxy.let {
            registerBridgeHandlers(it)
            addJavascriptInterface(it, "androidAppUsersProxy")
        }
        // Each page event is forwarded as a lambda. The user agent is re-applied for the current
        // connection type, and URL overriding is decided by the view model.
        webViewClient = createWebViewClient(
            { networkManager.isInternetAvailable() },
            { view: WebView ->
                webViewHelper.applyUserAgent(view, networkManager.getConnectionType())
            },
            { view: WebView, url: String ->
                viewModel.shouldOverrideUrl(view, url)
            },
            { url: String ->
                appBarController.onPageStarted(url)
                // The app bar controller sees page starts before the view model.
                viewModel.onPageStarted(url)
            },
            { url: String ->
                viewModel.onPageFinished(url)
            },
            { code: Int, description: String?, failingUrl: String? ->
                viewModel.onReceivedError(code, description ?: "", failingUrl ?: "")
            },
            { failingUrl: String, trackingInfo: String ->
                viewModel.reportError(failingUrl, trackingInfo)
            }
        )

        // The first lambda is true only when DeepLinkTracker holds no title. Geolocation requests
        // are judged by the host of the requesting origin, and a null origin is checked as a null
        // host.
        webChromeClient = createWebChromeClient(
            { get<DeepLinkTracker>().getTitle() == null },
            { webViewTitle: String? ->
                setPageTitle(webViewTitle)
            },
            { progress: Int ->
                binding?.setProgress(progress)
            },
            { origin: String? -> get<UrlConfig>().isOwnDomain(origin?.let { Uri.parse(it).host }) }
        )

        viewModel.loadInitialUrl()
    }

    /**
     * Always clears the toolbar menu first. Only a filter icon, matched without regard to case,
     * adds a button, so any other icon leaves the menu empty and its listener unused. With the
     * filter button the toolbar gets an end padding equal to the vertical button padding;
     * otherwise the end padding is 0.
     */
    override fun addToolbarAction(icon: String, listener: View.OnClickListener) {
        context?.let {
            toolbar?.menu?.clear()
            val isFilter = icon.equals(FILTER, ignoreCase = true)
            if (isFilter) {
                val button = Button(
                    it,
                    null, 0,
                    R.style.ToolbarTextButton
                ).apply {
                    isAllCaps = false
                    gravity = Gravity.CENTER
                    val px = it.resources.getDimensionPixelOffset(R.dimen.toolbar_button_padding_horizontal)
                    val pv = it.resources.getDimensionPixelOffset(R.dimen.toolbar_button_padding_vertical)
                    setPadding(px, pv, px, pv)
                    textSize = 13F
                }
                button.setText(R.string.filter)
                button.setOnClickListener(listener)
                button.background = it.drawable(R.drawable.bg_filter_button)
                toolbar?.menu?.add(getString(R.string.filter))?.apply {
                    actionView = button
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }
            toolbar?.setPadding(
                0,
                0,
                if (isFilter) {
                    it.resources.getDimensionPixelOffset(R.dimen.toolbar_button_padding_vertical)
                } else
                    0,
                0
            )
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    internal fun addNavBarIconToToolBar(
        navBarIcon: NavBarItem,
        action: Action,
        notificationValue: Int
    ) {
        Logger.log("addNavBarIconToToolBar: $navBarIcon")
        val iconDrawable = when (navBarIcon) {
            is Icon.DrawableIcon -> {
                navBarIcon.drawable
            }

            is Icon.UrlIcon -> {
                context?.getBitmapFromUri(
                    Uri.parse(navBarIcon.url)
                )?.let { bitmap ->
                    BitmapDrawable(resources, bitmap)
                }
            }

            else -> null
        }

        viewLifecycleOwner.lifecycleScope.launch {
            toolbar?.also { toolbar ->
                val currentId = 500
                // Detaching the previous badge before clearing the menu keeps old badges from
                // staying drawn on the toolbar.
                notificationBadge?.let { BadgeUtils.detachBadgeDrawable(it, toolbar, currentId) }
                notificationBadge = null
                toolbar.menu?.clear()
                val menuItem = toolbar.menu.add(Menu.NONE, currentId, Menu.NONE, "")
                // mutate gives this drawable its own state, so tinting it does not change other
                // users of the same drawable.
                val currentIcon = iconDrawable?.mutate()?.apply {
                    toolbar.context?.let { context ->
                        setTint(context.color(R.color.toolbar_icon_tint))
                    }
                }
                menuItem.icon = currentIcon
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                // Badge with the notification count on the menu item
                if (notificationValue > 0) {
                    val counter = BadgeDrawable.create(toolbar.context).apply {
                        number = notificationValue
                        verticalOffset = toolbar.resources.getDimensionPixelOffset(R.dimen.badge_vertical_offset)
                        // Limits the badge text to two characters.
                        maxCharacterCount = 2
                    }
                    BadgeUtils.attachBadgeDrawable(counter, toolbar, menuItem.itemId)
                    notificationBadge = counter
                }
                // Every click is reported as handled, whether or not the handler acts on the item.
                toolbar.setSafeOnMenuItemClickListener { item ->
                    item?.let { MenuItemClickHandler(currentId, action, this@WebViewFragment)(it) }
                    true
                }
            }
        }
    }

    companion object {
        /**
         * Keys carry the class name as a prefix, so they cannot clash with other entries in the
         * same arguments bundle.
         */
        private const val URL = "WebViewFragment\$Url"
        private const val TITLE = "WebViewFragment\$Title"
        private const val ICON = "WebViewFragment\$Icon"
        private const val SCREEN_SIZE = "WebViewFragment\$ScreenSize"
        private const val POSITION = "WebViewFragment\$Position"
        private const val DENSITY = "WebViewFragment\$Density"
        private const val CALLED_FROM_NATIVE_PART =
            "WebViewFragment\$CalledFromNativePart"
        private const val CALLED_FROM_PLANNING_TOOLS =
            "WebViewFragment\$CalledFromPlanningTools"

        private const val FILTER = "filter"

        /**
         * Both caller flags default to false. The title and icon resource ids are stored in the
         * arguments with the rest.
         */
        fun newInstance(
            url: String,
            @StringRes title: Int,
            @DrawableRes icon: Int,
            screenSize: Int,
            density: Float,
            position: Int,
            isCalledFromNativePart: Boolean = false,
            isCalledFromPlanningTools: Boolean = false
        ): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.arguments = createArguments(
                url,
                title,
                icon,
                screenSize,
                density,
                position,
                isCalledFromNativePart,
                isCalledFromPlanningTools
            )
            return fragment
        }

        private fun createArguments(
            url: String,
            @StringRes title: Int,
            @DrawableRes icon: Int,
            screenSize: Int,
            density: Float,
            position: Int,
            isCalledFromNativePart: Boolean,
            isCalledFromPlanningTools: Boolean
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(URL, url)
            bundle.putInt(TITLE, title)
            bundle.putInt(ICON, icon)
            bundle.putInt(POSITION, position)
            bundle.putInt(SCREEN_SIZE, screenSize)
            bundle.putFloat(DENSITY, density)
            bundle.putBoolean(CALLED_FROM_NATIVE_PART, isCalledFromNativePart)
            bundle.putBoolean(CALLED_FROM_PLANNING_TOOLS, isCalledFromPlanningTools)
            return bundle
        }
    }
}
