/*
 * Hosts a web chat page inside a transparent dialog and links its JavaScript proxy to native chat
 * callbacks. Construction sets the layout, finds the WebView, configures it, binds the proxy
 * handlers through PusherBridge, exposes the proxy to page scripts and loads the chat URL.
 * Navigation to any URL other than the chat page is handed to onNewLink, and the dialog then
 * closes. The window's keyboard adjust mode is switched on show and restored on hide, dismiss and
 * cancel. A WebViewHeightAdjuster lives only between onStart and onStop and resizes the WebView
 * through applyHeight.
 */
package app.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import app.chat.view.ChatView
import app.endpoints.UrlConfig
import app.flags4.FeatureFlags
import app.javascript.ChatJavascriptProxy
import app.util.input.KeyboardHelper
import app.webview2.UserAgentUtils
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import net.wellavik.launcher.utils.WebViewHeightAdjuster
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.res.LayoutIds
import resources.ResourceIds
import resources.ThemeIds
import session.UserProvider
import app.user.state.UserStateManager
import webloading.loadWebView

/**
 * Implements PusherBridge by exposing chatManager, userStateManager and onTrackNative so
 * PusherBinder can route proxy callbacks to them, and HeightManager so the adjuster created in
 * onStart can call applyHeight.
 */
class ChatDialog(
    activityContext: Context,
    private val endpointsConfig: UrlConfig,
    private val userProvider: UserProvider,
    private val flagSystemManager: FeatureFlags,
    override val chatManager: ChatView,
    override val userStateManager: UserStateManager,
    private val commonWebUtils: UserAgentUtils,
    private val preferencesProvider: PreferencesProvider,
    private val keyboardUtils: KeyboardHelper,
    private val onNewLink: (String) -> Unit,
    override val onTrackNative: ((String) -> Unit)?,
) : Dialog(activityContext, ThemeIds.chatDialog), WebViewHeightAdjuster.HeightManager, PusherBridge, KoinComponent {
    private val context = activityContext
    /**
     * Resolved lazily through Koin; its first access is in setupWebView during init.
     */
    private val chatSession: ChatJavascriptProxy by inject()
    private val networkManagerLazy: NetworkManager by inject()
    private var lifecycleObserver: WebViewHeightAdjuster? = null
    /**
     * Assigned once in init; every use goes through a safe call, so when the layout lacks the view
     * every WebView operation does nothing.
     */
    private val webView: WebView?
    private val chatUrl: String get() = "${endpointsConfig.webUrl()}/app-chat.php"

    class ChatWebChromeClient : WebChromeClient()

    private fun createChromeClient(): WebChromeClient = ChatWebChromeClient()

    /**
     * setContentView must run before findViewById, and webView must be assigned before
     * setupWebView reads it.
     */
    init {
        setContentView(LayoutIds.chatDialog)
        setCancelable(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        webView = findViewById(ResourceIds.chatWebView)
        setupWebView()
        setupKeyListener()
    }

    /**
     * Both keyboard helpers act only when the context is an Activity and are silently skipped
     * otherwise.
     */
    private fun showKeyboard() {
        (context as? Activity)?.let { keyboardUtils.setAdjustResize(it) }
    }

    private fun hideKeyboard() {
        (context as? Activity)?.let { keyboardUtils.toggleAdjustMode(it) }
    }

    private fun applyUserAgent() {
        // Loads chatUrl and stores the user agent computed during loading on the current user. It
        // also serves as the reload path for reload() and for leaving navigation.
        webView?.loadWebView(
            url = chatUrl,
            networkManager = networkManagerLazy,
            flagSystemManager = flagSystemManager,
            userAgentUtils = commonWebUtils,
            preferencesProvider = preferencesProvider
        ) { userAgent ->
            userProvider.getUser().userAgent = userAgent
        }
    }

    private fun handleBackKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Only the back key returns true; every other key event passes on to the window and the
        // WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runJavascript("PusherManager.forzeMinimizeChat();")
            dismiss()
        }
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun applyHeight(height: Int) {
        webView?.apply {
            // This cast requires the WebView's parent to be a RelativeLayout; any other layout
            // params type throws ClassCastException.
            layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                this.height = height
            }
        }
    }

    override fun isOffsetEnabled(): Boolean = false

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface")
    private fun setupWebView() {
        webView?.apply {
            settings.apply {
                setGeolocationEnabled(true)
                javaScriptEnabled = true
                domStorageEnabled = true
                databaseEnabled = true
            }
            // Sets the user agent from the current connection type before any page is loaded.
            commonWebUtils.refreshUserAgent(this, networkManagerLazy.getConnectionType())
            // Handlers are bound and the proxy is exposed as "androidAppUsersProxy" before the
            // first load, so page calls find the handlers already set.
            attachSession(chatSession)
            addJavascriptInterface(chatSession, "androidAppUsersProxy")
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // The try/catch keeps pages that lack this function from raising a script
                    // error.
                    runJavascript("try {mobile_appusers_openPusherChat();} catch(err) {}")
                }

                override fun onPageStarted(
                    view: WebView,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    // The default handling runs only for the chat page. For any other URL, such as
                    // a tapped link, the chat page is loaded again, the URL goes to onNewLink, the
                    // chat is minimized and the dialog closes.
                    if (chatUrl == url) {
                        super.onPageStarted(view, url, favicon)
                    } else {
                        applyUserAgent()
                        url?.let(onNewLink)
                        runJavascript("PusherManager.forzeMinimizeChat();")
                        dismiss()
                    }
                }
            }
            webChromeClient = createChromeClient()
            applyUserAgent()
        }
    }

    private fun setupKeyListener() {
        // The function reference matches the OnKeyListener signature of dialog, key code and
        // event.
        setOnKeyListener(::handleBackKey)
    }

    override fun show() {
        showKeyboard()
        super.show()
    }

    override fun hide() {
        hideKeyboard()
        super.hide()
    }

    override fun dismiss() {
        hideKeyboard()
        super.dismiss()
    }

    override fun cancel() {
        hideKeyboard()
        super.cancel()
    }

    override fun onStart() {
        super.onStart()
        // A new adjuster is created on each start and gets this dialog as its HeightManager.
        lifecycleObserver = WebViewHeightAdjuster(this, keyboardUtils)
    }

    override fun onStop() {
        // It is detached and cleared before super.onStop so the next onStart begins with a fresh
        // instance.
        lifecycleObserver?.detach()
        lifecycleObserver = null
        super.onStop()
    }

    fun runJavascript(javascript: String) {
        webView?.evaluateJavascript(javascript, null)
    }

    fun reload(logout: Boolean) {
        // On logout the back history is cleared so earlier pages cannot be reached, and then the
        // chat page is loaded again.
        if (logout) webView?.clearHistory()
        applyUserAgent()
    }

    fun attachSession(chatSession: ChatJavascriptProxy) {
        // Passes this dialog as the bridge, so all proxy callbacks reach this dialog's
        // chatManager, userStateManager and onTrackNative.
        PusherBridge.PusherBinder.bindPusher(this, chatSession)
    }
}
