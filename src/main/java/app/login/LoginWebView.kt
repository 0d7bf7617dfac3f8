/*
 * Hosts the login or signup page in a web view and connects the page's JavaScript calls to native
 * callbacks through an injected proxy exposed as androidAppUsersProxy. Construction sets the event
 * listener, binds the logged-in handler and then initialises the web view. configure resets the
 * proxy and reassigns its handlers. A connection error view is built on the first failure and
 * reused afterwards, and retry reloads the current URL.
 */
package app.login

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.callbacks2.BaseView
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.javascript.LoginJavascriptProxy
import app.webview2.BaseWebView
import app.webview2.UserAgentUtils
import app.webview2.WebViewEventListener
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.ErrorTrackingFormatter
import net.wellavik.planner.ui.views.connectionerror.ConnectionErrorView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import webloading.loadWebView

class LoginWebView(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val onUserHasLoggedListener: () -> Unit,
    onWebViewEventListener: WebViewEventListener?,
    private val onFacebookHasRequest: () -> Unit,
    private val onFacebookHasRequestWithCallback: (String?) -> Unit,
    private val onGoogleHasRequest: () -> Unit,
    private val onGoogleHasRequestWithCallback: (String?) -> Unit,
    private val openSignup: Boolean,
    private val endpointsConfig: UrlConfig,
    private val networkManager: NetworkManager,
    private val flagSystemManager: FeatureFlags,
    private val commonWebUtils: UserAgentUtils,
    private val preferencesProvider: PreferencesProvider,
    private val onUpdateUserAgent: (String?) -> Unit,
    override val onTrackNative: ((String) -> Unit)?,
    override val onShowPostSignupLayer: ((String) -> Unit)?
) : BaseWebView(context, flagSystemManager, commonWebUtils, preferencesProvider, onUpdateUserAgent), BaseView, LoginWebBridge, KoinComponent {

    /**
     * Created lazily by showConnectionError, so hideConnectionError checks isInitialized and does
     * nothing before the first error.
     */
    private lateinit var connectionErrorView: ConnectionErrorView

    override var userHasLoggedInformed: Boolean = false

    /**
     * Koin resolves this lazily on first access, which happens during construction through
     * bindUserHasLoggedListener.
     */
    private val javascriptProxyLoginWebView: LoginJavascriptProxy by inject()

    init {
        setOnWebViewEventListener(onWebViewEventListener)
        // Runs before initWebView, so the proxy already holds the dismiss handler when the web
        // view is initialised.
        bindUserHasLoggedListener()
        initWebView()
    }

    /**
     * Chooses the signup endpoint when openSignup is true, otherwise the login endpoint.
     */
    override fun getInitialUrl(): String =
        if (openSignup) endpointsConfig.signupUrl() else endpointsConfig.loginUrl()

    // Asks the page for its session state; the result comes back through the JS interface
    fun verifySession() {
        runJavascript("androidAppUsersProxy.onVerificaComSessionResult(verificaComSession());")
    }

    fun hideConnectionError() {
        if (::connectionErrorView.isInitialized) {
            connectionErrorView.hide()
        }
    }

    fun bindUserHasLoggedListener() {
        javascriptProxyLoginWebView.dismissHandler = onUserHasLoggedListener
    }

    fun showConnectionError() {
        if (!::connectionErrorView.isInitialized) {
            // Built only once, then bound to this view and the lifecycle owner. It is added to the
            // parent only when the parent is a ViewGroup, and otherwise stays unattached.
            connectionErrorView = ConnectionErrorView(context).apply {
                bindLifecycle(this@LoginWebView, this@LoginWebView.lifecycleOwner)
                (this@LoginWebView.parent as? ViewGroup)?.addView(this)
            }
        }
        // The message is built from the current url, and the same text goes to whichever display
        // path runs below.
        val message = ErrorTrackingFormatter().formatWebViewErrorMessage(true, "LoginWebView", url, -111, "")
        try {
            connectionErrorView.applyMargins(true, 0f, 0f, message)
        } catch (e: IllegalAccessException) {
            // Fallback when applyMargins throws IllegalAccessException: shows the same message
            // without the margin call.
            connectionErrorView.showError(true, message)
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun configure() {
        javascriptProxyLoginWebView.apply {
            // reset runs before any handler is set. dismissHandler is assigned again afterwards,
            // so the handler bound in init holds whatever reset clears.
            reset()
            dismissHandler = onUserHasLoggedListener
            cancelHandler = onFacebookHasRequest
            facebookHandler = onFacebookHasRequestWithCallback
            googleHandler = onGoogleHasRequest
            registerHandler = onGoogleHasRequestWithCallback
        }
        // Callbacks are registered through the bridge before the proxy is exposed under the name
        // that verifySession's script calls.
        LoginWebBridge.LoginCallbackRegistrar.registerCallbacks(this, javascriptProxyLoginWebView)
        addJavascriptInterface(javascriptProxyLoginWebView, "androidAppUsersProxy")
    }

    override fun retry() {
        // Reloads the web view's current url rather than getInitialUrl, with the same dependencies
        // the base class received.
        loadWebView(
            url,
            networkManager,
            flagSystemManager,
            commonWebUtils,
            preferencesProvider,
            onUpdateUserAgent
        )
    }
}
