/*
 * Runs a login dialog that hosts a WebView. It reacts to WebView callbacks by toggling the app
 * bar, the loading indicator and the navigation icon, and it routes clicked links. Own-domain
 * http/https links stay in the WebView, and other http/https links open ExternalActivity. It also
 * handles the back key and runs native Facebook and Google login, passing the token either by
 * loading a server URL or by calling the page's socialLoginDone script. The failingUrl field is
 * shared: onPageError sets it, onPageStarted and shouldOverrideUrl clear it, and onPageFinished
 * reads it to decide whether page content is shown.
 */
package app.login

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.Toast
import com.google.gson.Gson
import com.bravatec.android.lib.android.extensions.sendIntentUrl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerError
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManagerError
import app.endpoints.UrlConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.wellavik.launcher.utils.WebNavigationUtils
import net.wellavik.planner.features.external.activities.ExternalActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import resources.AppStrings
import urls.HideBarsUrlsProvider
import app.webview2.WebViewEventListener
import java.util.Timer
import java.util.TimerTask

class LoginPresenter(
    private val coroutineScope: CoroutineScope,
    private val view: LoginView,
    private val endpointsConfig: UrlConfig,
    private val urlsProvider: HideBarsUrlsProvider,
    private val webUtils: WebNavigationUtils,
    private val networkManager: NetworkManager,
    private val onUserHasLoggedListener: () -> Unit,
    private val onLoginDialogManuallyClosedListener: (() -> Unit)?,
) : LoginDialogPresenter, DialogInterface.OnKeyListener,
    WebViewEventListener,
    KoinComponent {

    /**
     * Koin resolves this lazily on first use, with the view's activity as a parameter, so
     * view.activity must be usable when a login first starts.
     */
    private val facebookManager: FacebookManager by inject {
        parametersOf(view.activity)
    }

    private val googleManager: GoogleManager by inject {
        parametersOf(view.activity)
    }

    /**
     * URL of the last failed load, or null when the most recent navigation has not failed.
     */
    private var failingUrl: String? = null

    /**
     * Each read builds a new lambda that launches the login in coroutineScope. A non-null token
     * loads the server's Facebook endpoint with the token as a query parameter. A null token or
     * any error other than a user cancel shows the generic toast, and a cancel is ignored.
     */
    override val onFacebookLoginListener: () -> Unit
        get() = {
            coroutineScope.launch {
                try {
                    val token = facebookManager.login()
                    if (token != null) {
                        view.loadUrl("${endpointsConfig.webUrl()}/app_facebook.php?access_token=${token.token}")
                    } else {
                        showErrorToast()
                    }
                } catch (e: FacebookManagerError.Canceled) {
                    /* No-op */
                } catch (e: Throwable) {
                    showErrorToast()
                }
            }
        }

    override val onCloseListener: (() -> Unit)?
        get() = this.onLoginDialogManuallyClosedListener

    /**
     * Returning true marks every key event as consumed, including keys other than back, so the
     * dialog does no default handling for any of them.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Reacting only to ACTION_UP makes one back press act once, not once for the down event
        // and again for the up event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.action == KeyEvent.ACTION_UP)) {
            if (view.canGoBack()) {
                view.goBack()
            } else {
                view.cancel()
            }
        }
        return true
    }

    fun getKeyListener(): DialogInterface.OnKeyListener = this
    override val webViewHelper: WebViewEventListener
        get() = this

    /**
     * The title arrives after navigation has settled, so the close-or-navigation-icon check is run
     * again here with the WebView's current URL.
     */
    override fun onTitleReceived(webView: WebView?, title: String?) {
        view.setToolbarTitle(title)

        if (null != webView) {
            handlePageUrl(webView.url)
        }
    }

    override fun onPageStarted(webView: WebView?, urlString: String?, favicon: Bitmap?) {
        view.setLoadingVisible(true)
        updateNavigationState(urlString)
        failingUrl = null
    }

    /**
     * Content is hidden first and shown again only if this URL differs from failingUrl. For
     * example, if onPageError stored "u" and onPageFinished("u") follows with no onPageStarted in
     * between, the content stays hidden.
     */
    override fun onPageFinished(webView: WebView?, urlString: String?) {
        updateNavigationState(urlString)
        view.hideWebContent()

        // The task runs on the Timer's background thread, so view work is posted to the UI thread.
        // After 500 ms the loader is hidden and the URL is checked again, and any exception is
        // printed instead of being thrown.
        timer.schedule(object : TimerTask() {
            override fun run() {
                view.activity.runOnUiThread(Runnable {
                    try {
                        view.setLoadingVisible(false)

                        if (null != webView) {
                            handlePageUrl(webView.url)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                })
            }
        }, 500)

        if (urlString != failingUrl) {
            view.showWebContent()
        }
    }

    /**
     * Also reached from shouldOverrideUrl when there is no network, so offline taps record the URL
     * and reload.
     */
    override fun onPageError(webView: WebView?, failingUrl: String?) {
        this.failingUrl = failingUrl
        view.reloadWebView()
    }

    /**
     * Initialised during construction like every property, so it is ready before any
     * onPageFinished call even though it is declared later. One Timer thread serves all delayed
     * tasks.
     */
    private val timer = Timer()

    /**
     * Returns false only for http/https hosts that are the configured domain or its subdomains,
     * which lets the WebView load them itself. Other http/https hosts open in ExternalActivity. Any other scheme,
     * or no network, is consumed without loading in the WebView.
     */
    override fun shouldOverrideUrl(webView: WebView?, urlString: String?): Boolean {
        if (networkManager.isInternetAvailable()) {
            try {
                failingUrl = null
                val url = webUtils.parseUrl(urlString)
                when (url.protocol) {
                    "http",
                    "https",
                    -> {
                        val host = url.host

                        val domain = endpointsConfig.domain
                        // With domain "example.com", the hosts "example.com" and "a.example.com"
                        // match, but "badexample.com" does not. With domain ".example.com", the
                        // host "a.example.com" matches through the last clause.
                        val isOwnHost = host == domain || host.endsWith(".$domain") ||
                            (domain.startsWith(".") && host.endsWith(domain))

                        return if (!isOwnHost) {
                            openExternalActivity(webView, urlString)
                            true
                        } else {
                            false
                        }
                    }
                }
            } catch (e: Throwable) {
                // If the URL cannot be parsed or handled, the raw string is passed to
                // sendIntentUrl and the method still returns true.
                if (urlString != null) view.activity.sendIntentUrl(urlString)
            }
        } else {
            onPageError(webView, urlString)
        }

        // Reached for non-http schemes, after a caught exception, and when offline, so the WebView
        // never loads those URLs itself.
        return true
    }

    /**
     * A URL containing /app_menu.php closes the dialog. Otherwise the navigation icon follows
     * whether the WebView has history to go back to.
     */
    private fun handlePageUrl(url: String?) {
        try {
            if (null != url && url.contains("/app_menu.php")) {
                view.cancel()
            } else if (view.canGoBack()) {
                view.setupNavigation()
            } else {
                view.clearNavigationIcon()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            view.clearNavigationIcon()
        }
    }

    override val onUserLoggedListener: () -> Unit
        get() = onUserHasLoggedListener

    /**
     * Errors from the Single are turned into a Failure, so the subscriber always receives a
     * result, and it is observed on the main thread so it can touch the view and show a Toast.
     * Success loads the Google endpoint with the access token, and only non-cancel failures show
     * the Google error toast.
     */
    override val onGoogleLoginListener: () -> Unit
        get() = {
            googleManager.login()
                .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is Success -> {
                            view.loadUrl("${endpointsConfig.webUrl()}/auth/google/login/app?idToken=${result.value.accessToken}")
                        }
                        is Failure -> {
                            if (result.error !is GoogleManagerError.Canceled) {
                                Toast.makeText(
                                    view.activity,
                                    view.activity.getString(AppStrings.googleLoginError),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                }
        }

    override val onGoogleLoginCallback: (String?) -> Unit
        get() = { callback ->
            googleManager.login()
                .onErrorResumeNext { Single.just(Failure(ErrorResponse.Unexpected(it))) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    when (result) {
                        is Success -> {
                            // The provider code is '1' for Google, and the callback is
                            // JSON-encoded by Gson. For example, callback cb becomes "cb", while a
                            // null callback is interpolated as the bare literal null, giving
                            // socialLoginDone('tok', '1', null).
                            view.evaluateScript(
                                "socialLoginDone('${result.value.accessToken}', " +
                                    "'1', ${callback?.let { Gson().toJson(it) }})",
                            )
                        }
                        is Failure -> {
                            if (result.error !is GoogleManagerError.Canceled) {
                                Toast.makeText(
                                    view.activity,
                                    view.activity.getString(AppStrings.googleLoginError),
                                    Toast.LENGTH_LONG,
                                ).show()
                            }
                        }
                    }
                }
        }
    /**
     * Works the same way as the Google callback but with provider code '2', inside a coroutine. A
     * null token reaches showErrorToast through the elvis, and a cancel is ignored.
     */
    override val onFacebookLoginCallback: (String?) -> Unit
        get() = { callback ->
            coroutineScope.launch {
                try {
                    facebookManager.login()?.let { data ->
                        view.evaluateScript(
                            "socialLoginDone('${data.token}', " +
                                "'2', ${callback?.let { Gson().toJson(it) }})",
                        )
                    } ?: showErrorToast()
                } catch (e: FacebookManagerError.Canceled) {
                    /* No-op */
                } catch (e: Throwable) {
                    showErrorToast()
                }
            }
        }

    /**
     * The target URL goes under the "ExternalActivity$Url" extra, and the current WebView load is
     * stopped so the page does not also navigate.
     */
    private fun openExternalActivity(webView: WebView?, urlString: String?) {
        val intent = Intent(view.activity, ExternalActivity::class.java)
        intent.putExtra("ExternalActivity\$Url", urlString)
        view.activity.startActivity(intent)
        webView?.stopLoading()
    }

    // False when the URL matches a rule placed at the top or at both positions
    private fun isAllowedUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return true

        return urlsProvider.getHideBarsUrls().none {
            url.startsWith("${endpointsConfig.webUrl()}${it.url}") && listOf(
                "both",
                "top",
            ).contains(it.visibilityMode)
        }
    }

    private fun showErrorToast() {
        Toast.makeText(
            view.activity,
            view.activity.getString(AppStrings.genericError),
            Toast.LENGTH_SHORT,
        ).show()
    }

    private fun updateNavigationState(url: String?) {
        // For a null url, isAllowedUrl returns true and the menu check is also passed, so the app
        // bar is shown. It is hidden for menu pages and for URLs matching a top or both rule.
        if (isAllowedUrl(url) && url?.contains("/app_menu.php") != true) {
            view.showAppBar()
        } else {
            view.hideAppBar()
        }
    }
}
