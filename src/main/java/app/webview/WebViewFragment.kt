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
import callbacks.ScreenCallbacks
import app.chat3.NativeChatManager
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.getBitmapFromUri
import com.bravatec.android.lib.android.extensions.getStatusBarHeight
import com.bravatec.android.lib.android.extensions.hideKeyboard
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.navigation.navigation.deepnavigationcontroller.SolnoVoController
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import core.R
import app.binding2.WebErrorBinding
import gallery.GalleryBridge
import app.javascript.JavascriptProxy
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.WebScreenEntry
import app.main.MainView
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
import app.screens.WebScreen2
import tabs.TabsController
import app.web.toolbar.WebToolbarMenu
import urls.isRootUrl
import useragent.UserAgentProvider
import webview.viewmodel.JsBridgeHolder
import webview.viewmodel.WebViewParams
import webloader.loadUrlWithHeaders
import webloader.loadUrlWithReferer
import app.webview2.UserAgentUtils
import webviewext.applyWebViewDefaults

class WebViewFragment : DeepScreenFragment(),
    WebScreen2,
    WebScreenEntry,
    ScreenCallbacks,
    WebViewDelegate,
    SolnoVoController.Callback,
    WebBridge {

    override var webView: NestedScrollWebView? =
        null
    private var binding: WebErrorBinding? =
        null

    override var toolbar: Toolbar? = null
    override val presenter: JsBridgeHolder by viewModel {
        val url = arguments?.getString(URL) ?: ""
        val position = arguments?.getInt(POSITION) ?: 0
        val paramsBrowser = WebViewParams(
            url,
            position,
            isCalledFromNativePart,
            isCalledFromPlanningTools,
            get<WebToolbarMenu> { parametersOf(this@WebViewFragment) },
            { binding?.showProgress() },
            { binding?.hideProgress() },
            { noInternet: Boolean, trackingInfo: String ->
                binding?.showConnectionError(noInternet, trackingInfo)
            },
            { binding?.resetConnectionError() },
            { url: String -> loadWebUrlWithReferer(url) },
            { updateNavigationState() },
            { updateBars() },
            { navBarIcon: NavBarItem, action: Action, notificationValue: Int ->
                addNavBarIconToToolBar(navBarIcon, action, notificationValue)
            },
            { setupNavigationClick() },
            { setupScrollToTopClick() },
            { analyticsUtils }
        )
        parametersOf(paramsBrowser)
    }
    private val usersProxy: JavascriptProxy by inject {
        parametersOf(presenter.position)
    }
    override val pageState: NativeChatManager by inject()
    override val themeColors: GalleryBridge by inject()
    private val webViewHelper: UserAgentUtils by inject()
    private val networkManager: NetworkManager by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val urlResolver: ProvidersNavigator by inject()
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener by lazy {
        ViewTreeObserver.OnScrollChangedListener {
            webView?.scrollY?.also {
                mainScreen?.let { mainView ->
                    scheduleRefresh(
                        mainView,
                        position2,
                        presenter.isAppActive(),
                        it,
                        appBarController,
                        webView,
                    ) { isVisible ->
                        if (isVisible) updateBars()
                    }
                }
            }
        }
    }
    private val appBarController: BarsManager by lazy {
        val dpDensity = arguments?.getFloat(DENSITY) ?: 0f
        val screenSize = arguments?.getInt(SCREEN_SIZE) ?: 0
        BarsManager(
            appBarLayout,
            dpDensity,
            screenSize,
            position2,
            activity2?.getStatusBarHeight() ?: 0,
            get<ResourceProvider> { parametersOf(requireContext()) },
            flagSystemManager.isPersoVisible(),
            bottomBar,
            get<UserAgentProvider>(),
            { updateNavigationState() },
            { updateBars() },
            { presenter.goHome() }
        )
    }
    override val isCalledFromNativePart: Boolean by lazy {
        arguments?.getBoolean(CALLED_FROM_NATIVE_PART) ?: false
    }
    private val isCalledFromPlanningTools: Boolean by lazy {
        arguments?.getBoolean(CALLED_FROM_PLANNING_TOOLS) ?: false
    }
    private val position2: Int by lazy {
        arguments?.getInt(POSITION) ?: 0
    }
    private lateinit var appBarLayout: AppBarLayout

    override val mainScreen: MainView?
        get() = baseActivity as? MainView
    override val tabsController: TabsController?
        get() = mainScreen?.tabsController
    override val activity2: FragmentActivity?
        get() = activity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = WebErrorBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
        setContentView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.bindViews()

        val bundle = Bundle().apply {
            putString("url", currentUrl)
            putString("currentTab", tabsController?.let { it.currentTab.toString() })
        }
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent("onCreateView", bundle)
        }
        presenter.apply {
            observeEvents()
            attachBridge()
            startSession()
        }
        webView?.configureWebView()
        binding?.connectionError?.bind(presenter, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        val bundle = Bundle().apply {
            putString("url", currentUrl)
            putString("currentTab", tabsController?.let { it.currentTab.toString() })
        }
        context?.let {
            FirebaseAnalytics.getInstance(it)
                .logEvent("onDestroy", bundle)
        }

        webView?.let { view ->
            clearWebView(view) {
                loadWebUrl("about:blank")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    tabsController?.closeMenu()
                }
            }
        }
    }

    override fun onIsGoingToAddDeepScreen() {
        baseActivity?.apply {
            hideKeyboard(window.decorView.rootView)
        }
        presenter.onGoingToAdd()
        tabsController?.resetTabs()
    }

    override fun onIsGoingToBeRemovedFromStack() {
        unregisterScrollListener()
    }

    override fun onReturnFromScreen(resetState: Boolean, fromOtherScreen: Boolean) {
        if (flagSystemManager.shouldReloadOnReturn()) {
            reloadPage()
        } else if (fromOtherScreen) {
            reloadPage()
        }
    }

    override fun onTabIsGoingToHide() {
        baseActivity?.apply {
            hideKeyboard(window.decorView.rootView)
        }
    }

    override val currentUrl: String
        get() = presenter.getCurrentUrl()

    override fun canGoBack(): Boolean = presenter.canGoBack()

    override fun isFirstPage(): Boolean = presenter.isFirstPage()

    override fun goBack(): Boolean = presenter.goBack()

    override fun goHome() = presenter.goHome()

    override fun resetBars() {
        appBarController.reset()
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            showLoader()
        } else {
            hideLoader()
        }
    }

    override fun isCurrentScreen(): Boolean = tabsController?.currentScreen == this

    override fun loadUrl(url: String?) {
        presenter.loadUrl(url)
    }

    private val bottomBar: BottomBarInterface
        get() = mainScreen as? BottomBarInterface
            ?: throw IllegalStateException("MainView must implement BottomBarInterface")

    private fun JsBridgeHolder.observeEvents() {
        lifecycleScope.launch {
            navigationEvents.collect { event ->
                urlResolver.navigate(this@WebViewFragment, event)
            }
        }
    }

    private fun reloadPage() {
        webView?.takeIf { it.url != null }?.also {
            showLoader()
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

    private fun setupNavigationClick() {
        toolbar?.setNavigationOnClickListener {
            presenter.goBack()
        }
    }

    // Tapping the toolbar scrolls the page back to the top
    private fun setupScrollToTopClick() {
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
        appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            val barsManager = appBarController
            barsManager.onOffsetChanged(verticalOffset)
            if (barsManager.getScrollMode() == "bottom") {
                val fixedBarHeight = (arguments?.getFloat(DENSITY) ?: 0f) * 56f
                if (presenter.hasVendorFixedBar()) {
                    val offset = appBarController.getFixedBarOffset(fixedBarHeight)
                    webView?.runJavascript("update_vendor_fixedbar($offset);")
                }
            }
        }
    }

    private fun updateBars() {
        webView?.url?.let { url ->
            if (!presenter.canGoBack() && (presenter.isHomeUrl(url) || isRootUrl(url))) {
                appBarController.updateModes("bottom", "both")
            } else {
                appBarController.updateForUrl(url)
            }
        }
    }

    private fun setPageTitle(titleParam: String?) {
        if (titleParam != null && titleParam.trim().isNotEmpty() &&
            !titleParam.contains("#TITLE#") &&
            !titleParam.contains(presenter.getBlankTitle()) &&
            !titleParam.contains("about:blank")
        ) {
            setTitle(webView?.url.resolveTitle(titleParam))
        }
        updateNavigationState()
    }

    // The home page of the main domain gets its own title instead of the web one
    private fun String?.resolveTitle(titleFromWebView: String): String {
        val title = this?.let { url ->
            val homeUrl = presenter.buildBaseUrl(getString(R.string.main_domain)).toString()
            if (url.startsWith(homeUrl)) {
                getString(R.string.home_title)
            } else {
                titleFromWebView
            }
        }
        return title ?: titleFromWebView
    }

    private fun updateNavigationState() {
        try {
            if (isCalledFromPlanningTools && webView?.canGoBack() == true) {
                showBackNavigationIcon()
            } else if (isCalledFromPlanningTools && webView?.canGoBack() == false) {
                hideBackNavigationIcon()
            } else {
                // Gestionar navigationIcon si no viene de la parte "Nativa"
                if (!isCalledFromNativePart) {
                    // Si no queremos que se muestre navegación interna
                    if (presenter.isFirstPage() || webView?.canGoBack() != true) {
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

    private fun WebErrorBinding.showProgress() {
        progress.visible()
    }

    private fun WebErrorBinding.hideProgress() {
        progress.invisible()
    }

    private fun WebErrorBinding.setProgress(progress: Int) {
        this.progress.progress = progress
    }

    private fun WebErrorBinding.showConnectionError(
        noInternet: Boolean,
        trackingInfo: String
    ) {
        val showErrorView = connectionError

        try {
            val resumeTop = !appBarController.isCollapsible()
            val resumeBottom = !appBarController.isExpanded()
            val heightFactor = appBarController.getHeightFactor()
            showErrorView.show(
                noInternet,
                if (resumeTop) heightFactor else 0f,
                if (resumeBottom) heightFactor else 0f,
                trackingInfo
            )
        } catch (ex: IllegalAccessException) {
            showErrorView.showDefault(
                noInternet,
                trackingInfo
            )
        }
        setTitle(getString(if (noInternet) R.string.no_internet_title else R.string.error_title))
    }

    private fun WebErrorBinding.bindViews() {
        this@WebViewFragment.webView = webView
        this@WebViewFragment.toolbar = toolbar
        this@WebViewFragment.appBarLayout = appBarLayout
    }

    private fun WebErrorBinding.resetConnectionError() {
        presenter.setConnectionError(null)
        connectionError.reset()
    }

    private fun loadWebUrl(url: String) {
        webView?.let { view ->
            loadUrlWithHeaders(
                view,
                url,
                networkManager,
                flagSystemManager,
                webViewHelper,
                get<PreferencesProvider>()
            ) { loadedUrl ->
                presenter.onUrlLoaded(loadedUrl)
            }
        }
    }

    private fun loadWebUrlWithReferer(url: String) {
        webView?.let { view ->
            val referer = webView?.url
            loadUrlWithReferer(
                view,
                url,
                networkManager,
                referer,
                flagSystemManager,
                webViewHelper,
                get<PreferencesProvider>()
            ) { loadedUrl ->
                presenter.onUrlLoaded(loadedUrl)
            }
        }
    }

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
        usersProxy.let {
            setupJavascriptProxy(it)
            addJavascriptInterface(it, "androidAppUsersProxy")
        }
        val configuredWebView = this
        webViewClient = createWebViewClient(
            position2,
            isCalledFromNativePart,
            canGoBack(),
            flagSystemManager.shouldReloadOnReturn(),
            isAdded,
            { mainScreen == null },
            { view: WebView ->
                webViewHelper.applyUserAgent(view, networkManager.getConnectionType())
            },
            { currentUrl: String?, url: String ->
                presenter.shouldEmbedOrStoreBundleUrl(currentUrl, url)
            },
            { steps: Int ->
                presenter.goToPreviousFragment(steps)
            },
            { view: WebView, url: String ->
                presenter.shouldOverrideUrlLoading(view, url)
            },
            { url: String ->
                presenter.resetPageState()
                presenter.onPageStarted(url)
            },
            { url: String ->
                presenter.onPageFinished(url)
            },
            { state: Bundle ->
                if (isAdded) configuredWebView.restoreState(state)
            },
            { code: Int, description: String?, failingUrl: String? ->
                presenter.handleConnectionError(code, description ?: "", failingUrl ?: "")
            },
            { failingUrl: String, trackingInfo: String ->
                presenter.handleHttpError(failingUrl, trackingInfo)
            }
        )

        webChromeClient = createWebChromeClient(
            baseActivity?.window,
            { presenter.getCustomTitle() == null },
            { webViewTitle: String? ->
                setPageTitle(webViewTitle)
            },
            { progress: Int ->
                binding?.setProgress(progress)
            }
        )

        presenter.onWebViewReady()
        applyWebViewDefaults(this)
    }

    override fun setIconByName(icon: String, listener: View.OnClickListener) {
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
    private fun addNavBarIconToToolBar(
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
                toolbar.menu?.clear()
                val menuItem = toolbar.menu.add(Menu.NONE, currentId, Menu.NONE, "")
                val currentIcon = iconDrawable?.mutate()?.apply {
                    toolbar.context?.let { context ->
                        setTint(context.color(R.color.toolbar_icon_tint))
                    }
                }
                menuItem.icon = currentIcon
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                // Badge with the notification count on the menu item
                if (notificationValue > 0) {
                    val counter = yf.a_2.c(toolbar.context).apply {
                        D(notificationValue)
                        z(toolbar.resources.getDimensionPixelOffset(R.dimen.badge_vertical_offset))
                        C(2)
                    }
                    yf.d_2.d(counter, toolbar, menuItem.itemId)
                }
                toolbar.setSafeOnMenuItemClickListener { item ->
                    if (item.itemId == currentId) {
                        action.run(this@WebViewFragment)
                    }
                    true
                }
            }
        }
    }

    companion object {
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
