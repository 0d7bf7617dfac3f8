/*
 * Hosts a login web page in a cancelable dialog. Construction builds the presenter, wires the
 * close menu and back-key handling, and adds a full-size LoginWebView to the container. The
 * presenter then drives the dialog through the LoginView overrides, which mostly forward to the
 * web view, the toolbar or the app bar. Web view height is handled by a WebViewHeightAdjuster that
 * exists only between onStart and onStop, so app-bar changes update the height only while the
 * dialog is started.
 */
package app.login

import android.app.Dialog
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.lifecycleScope

import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider

import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.launcher.utils.WebViewHeightAdjuster
import net.wellavik.planner.ui.views.loading.CorporateLoadingView

import app.binding2.LoginDialogBinding
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.util.input.KeyboardHelper
import app.webview2.UserAgentUtils

import androidx.appcompat.app.AppCompatActivity as ActivityHolder

import webloading.loadWebView

import urls.HideBarsUrlsProvider
import session.UserProvider

import app.resources.LinkType
import app.resources.ResourceIds
import app.res2.StyleIds

class LoginDialog(
    override val activity: ActivityHolder,
    onUserHasLoggedListener: () -> Unit,
    onLoginDialogManuallyClosedListener: (() -> Unit)?,
    openSignup: Boolean,
    private val endpointsConfig: UrlConfig,
    private val networkManager: NetworkManager,
    private val userProvider: UserProvider,
    urlsProvider: HideBarsUrlsProvider,
    private val flagSystemManager: FeatureFlags,
    private val commonWebUtils: UserAgentUtils,
    webUtils: WebNavigationUtils,
    private val preferencesProvider: PreferencesProvider,
    private val keyboardUtils: KeyboardHelper,
    private val onTrackNative: ((String) -> Unit)?,
    private val onShowPostSignupLayer: ((String) -> Unit)?
) : Dialog(activity, StyleIds.loginDialogTheme), LoginView, WebViewHeightAdjuster.HeightManager {

    lateinit var loginWebView: LoginWebView
    private val presenter: LoginDialogPresenter
    /**
     * Property initializers run in declaration order before the init block, so binding is ready
     * when init calls setContentView.
     */
    val binding = LoginDialogBinding.inflate(layoutInflater)
    /**
     * Created in onStart and cleared in onStop; while it is null, height updates from
     * setActionBarShown do nothing.
     */
    var keyboardHelper: WebViewHeightAdjuster? = null
    var loadingView: View? = null
    /**
     * Read back through isOffsetEnabled and kept in step with the app bar by showAppBar and
     * hideAppBar.
     */
    private var actionBarShown = true

    init {
        setContentView(binding.root)
        setCancelable(true)
        // The presenter must exist before setup runs, because setupLoginWebView reads its
        // listeners and web view helper.
        presenter = LoginPresenter(
            coroutineScope = activity.lifecycleScope,
            view = this,
            endpointsConfig = endpointsConfig,
            urlsProvider = urlsProvider,
            webUtils = webUtils,
            networkManager = networkManager,
            onUserHasLoggedListener,
            onLoginDialogManuallyClosedListener
        )
        // The cast holds because presenter was just assigned a LoginPresenter.
        setOnKeyListener((presenter as LoginPresenter).getKeyListener())
        setup(openSignup)
        // keyboardHelper is still null at this point, so this call only sets the flag.
        setActionBarShown(true)
    }

    override fun setupNavigation() {
        binding.toolbar.apply {
            setNavigationIcon(LinkType.navigationIcon)
            setNavigationOnClickListener { onNavigationClick(it) }
        }
    }

    override fun goBack() {
        loginWebView.goBack()
    }

    override fun hideAppBar() {
        setActionBarShown(false)
        binding.appBarLayout.gone()
    }

    override fun reloadWebView() {
        loginWebView.showConnectionError()
    }

    override fun showAppBar() {
        setActionBarShown(true)
        binding.appBarLayout.visible()
    }

    override fun isOffsetEnabled(): Boolean {
        return actionBarShown
    }

    override fun loadUrl(url: String) {
        // Each user-agent update reported by the loader is written into the current user from
        // userProvider.
        loginWebView.loadWebView(url = url, networkManager = networkManager, flagSystemManager = flagSystemManager, userAgentUtils = commonWebUtils, preferencesProvider = preferencesProvider, onUpdateUserAgent = { userProvider.getUser().userAgent = it })
    }

    override fun clearNavigationIcon() {
        binding.toolbar.navigationIcon = null
    }

    override fun setToolbarTitle(title: String?) {
        // Skips null or empty titles and any title containing "#TITLE#", the configured domain or
        // "about:blank", so the previous title stays. For example, a page titled "about:blank"
        // leaves the toolbar unchanged.
        if (!title.isNullOrEmpty() &&
            !(
                    title.contains(
                        "#TITLE#"
                    ) || title.contains(endpointsConfig.domain) || title.contains("about:blank")
                )
        ) {
            binding.toolbar.title = title
        }
    }

    override fun hideWebContent() {
        loginWebView.verifySession()
    }

    override fun showWebContent() {
        loginWebView.hideConnectionError()
    }

    override fun evaluateScript(script: String) {
        loginWebView.runJavascript(script)
    }

    override fun setLoadingVisible(visibility: Boolean) {
        if (visibility) {
            showLoadingView()
        } else {
            hideLoadingView()
        }
    }

    /**
     * The toolbar's navigation icon steps the web view back one page, the same as goBack.
     */
    private fun onNavigationClick(view: View) {
        loginWebView.goBack()
    }

    private fun hideLoadingView() {
        loadingView?.gone()
    }

    private fun setupToolbarMenu() {
        // Only the close item is consumed: it first notifies the presenter's close listener, then
        // cancels the dialog and returns true. Any other item returns false.
        binding.toolbar.setSafeOnMenuItemClickListener { item ->
            this.takeIf { item?.itemId == ResourceIds.closeMenuItem }?.let { dialog ->
                presenter.onCloseListener?.invoke()
                dialog.cancel()
                true
            } ?: false
        }
    }

    private fun setupLoginWebView(openSignup: Boolean) {
        loginWebView = LoginWebView(
            context = context,
            lifecycleOwner = activity,
            onGoogleHasRequest = presenter.onGoogleLoginListener,
            onWebViewEventListener = presenter.webViewHelper,
            onUserHasLoggedListener = presenter.onUserLoggedListener,
            onGoogleHasRequestWithCallback = presenter.onGoogleLoginCallback,
            onFacebookHasRequest = presenter.onFacebookLoginListener,
            onFacebookHasRequestWithCallback = presenter.onFacebookLoginCallback,
            openSignup = openSignup,
            endpointsConfig = endpointsConfig,
            networkManager = networkManager,
            flagSystemManager = flagSystemManager,
            commonWebUtils = commonWebUtils,
            preferencesProvider = preferencesProvider,
            onUpdateUserAgent = { userProvider.getUser().userAgent = it },
            onTrackNative = onTrackNative,
            onShowPostSignupLayer = onShowPostSignupLayer
        )
        val layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        // These full-size RelativeLayout params are what applyHeight later casts and resizes.
        binding.container.addView(loginWebView, layoutParams)
    }

    private fun setup(openSignup: Boolean) {
        setupToolbarMenu()
        setupLoginWebView(openSignup)
    }

    private fun setActionBarShown(shown: Boolean) {
        actionBarShown = shown
        // Let the height adjuster recompute the web view height
        keyboardHelper?.updateWebHeight()
    }

    private fun showLoadingView() {
        // The loading view is created and added once; later calls only toggle its visibility, and
        // hiding it leaves it in the container.
        if (loadingView != null) {
            loadingView?.visibility = View.VISIBLE
        } else {
            loadingView = CorporateLoadingView(context)

            binding.container.addView(loadingView)
        }
    }

    /**
     * Applies the given height to the loginWebView.
     *
     * @param height height to apply
     */
    override fun applyHeight(height: Int) {
        loginWebView.apply {
            // The cast holds because setupLoginWebView added the web view with RelativeLayout
            // params. Assigning the params back makes the view lay out again; for example, a
            // height of 900 resizes the web view to 900 px.
            val params = layoutParams as RelativeLayout.LayoutParams
            params.height = height
            layoutParams = params
        }
    }

    override fun canGoBack(): Boolean {
        return loginWebView.canGoBack()
    }

    override fun onStart() {
        super.onStart()
        // A new adjuster is built on every start, because onStop detaches the previous one and
        // drops it.
        keyboardHelper = WebViewHeightAdjuster(this, keyboardUtils)
    }

    override fun onStop() {
        keyboardHelper?.apply {
            detach()
            keyboardHelper = null
        }
        super.onStop()
    }

}
