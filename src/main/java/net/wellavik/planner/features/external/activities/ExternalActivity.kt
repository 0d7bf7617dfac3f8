/*
 * Shows a web page passed in the launch intent inside an embedded browser screen with back,
 * forward, refresh and close controls. onCreate inflates the layout, and bindViews wires the
 * toolbar, the buttons and the WebView. The WebView's two client objects then drive the UI as
 * pages load, updating progress, title and navigation buttons. Links that are not network URLs, or
 * that point at my.matterport.com, are handed off to other apps. The locale is applied in
 * attachBaseContext before any of this, and the user agent that loadWebView reports is stored on
 * the current user.
 */
package net.wellavik.planner.features.external.activities

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.android.extensions.sendIntentUrl
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import app.ui.binding2.ExternalActivityBinding
import app.flags4.FeatureFlags
import org.koin.android.ext.android.inject
import app.res2.DrawableIds
import app.res2.StringIds
import app.webview2.UserAgentUtils
import session.UserProvider
import webloading.loadWebView

class ExternalActivity : ActivityHolder() {
    companion object {
        /**
         * Key under which the page address is read from the intent extras.
         */
        private const val Url = "ExternalActivity\$Url"
    }

    /**
     * All five dependencies are resolved lazily by Koin on first access.
     */
    private val webConfig: UserProvider by inject()
    private val webAnalytics: FeatureFlags by inject()
    private val webViewSetup: UserAgentUtils by inject()
    private val preferences: PreferencesProvider by inject()
    private val networkManager: NetworkManager by inject()

    lateinit var viewBinding: ExternalActivityBinding

    private fun finishOnClick(view: View) {
        finish()
    }

    private fun bindViews(binding: ExternalActivityBinding) {
        binding.apply {
            setupToolbar(toolbar)
            setupWebView(webView)
            back.setSafeOnClickListener { webView.goBack() }
            forward.setSafeOnClickListener { webView.goForward() }
            refresh.setSafeOnClickListener {
                webView.reload()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        // Geolocation, JavaScript, DOM storage and database support are switched on so loaded
        // pages can run scripts, keep storage and ask for location.
        webView.settings.apply {
            setGeolocationEnabled(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        // The user agent is built from the current connection type before the first load, and
        // rebuilt on every intercepted navigation.
        webViewSetup.refreshUserAgent(webView, networkManager.getConnectionType())

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // The buttons follow the WebView history after each finished page, so they stay
                // disabled when there is nothing to go back or forward to.
                viewBinding.back.isEnabled = webView.canGoBack()
                viewBinding.forward.isEnabled = webView.canGoForward()

                // The screen closes once the page reaches the exit address
                if (url.contains(getString(StringIds.exitUrl))) {
                    finish()
                }
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                webViewSetup.refreshUserAgent(view, networkManager.getConnectionType())

                val uri = Uri.parse(url)

                // Non-web links and Matterport tours are handed to other apps
                return if (!(
                        URLUtil.isNetworkUrl(url) &&
                            uri?.host != "my.matterport.com"
                        )
                ) {
                    // Returning true stops the WebView from loading the address itself. A null url
                    // skips the hand-off and falls back to the default handling. For example,
                    // tel:123 is not a network URL, so it goes to sendIntentUrl.
                    url?.also { sendIntentUrl(it) }
                        ?.let { true } ?: super.shouldOverrideUrlLoading(view, url)
                } else super.shouldOverrideUrlLoading(view, url)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // The choice covers this request only, because every branch passes false for
                // retain. Dismissing the dialog counts as a denial.
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                AlertDialog.Builder(this@ExternalActivity)
                    .setMessage("$origin wants to use your location")
                    .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                // Progress below 100 counts as loading. At 45 the bar is shown and refresh is
                // disabled; at 100 the bar hides and refresh is enabled again.
                val isLoading = newProgress in 0..99

                viewBinding.apply {
                    progress.progress = newProgress
                    progress.visibleOrInvisible(isLoading)
                    refresh.isEnabled = !isLoading
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)

                // Placeholder titles are ignored, so the toolbar keeps the last real title.
                if (!title.contains("#TITLE#") && !title.contains("about:blank")) {
                    viewBinding.toolbar.title = title
                }
            }
        }

        // A missing extra yields a null url, which is passed on to loadWebView unchanged.
        val url = intent?.extras?.getString(Url)

        // The callback receives the user agent that loadWebView settled on and stores it on the
        // current user.
        webView.loadWebView(
            url,
            networkManager,
            webAnalytics,
            webViewSetup,
            preferences
            ) { userAgent ->
                webConfig.getUser().userAgent = userAgent
            }
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        toolbar.apply {
            setNavigationIcon(DrawableIds.closeIcon)
            setNavigationOnClickListener { finishOnClick(it) }
            setOnClickListener { reloadPage(it) }
        }
    }

    /**
     * Runs when the toolbar is tapped. Inside apply, url is the WebView's own current address, so
     * the page shown now is loaded again. History is cleared first, so back cannot return to
     * earlier pages.
     */
    private val reloadPage: (View) -> Unit = {
        viewBinding.webView.apply {
            clearHistory()

            loadWebView(
                url,
                networkManager,
                webAnalytics,
                webViewSetup,
                preferences
            ) { userAgent ->
                    webConfig.getUser().userAgent = userAgent
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        // The locale is set on the base context from string resources before super, so the
        // activity's resources use that language and country.
        val language = base.getString(StringIds.localeLanguage)
        val country = base.getString(StringIds.localeCountry)
        base.setLocale(language, country)

        super.attachBaseContext(base)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ExternalActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindViews(binding)
        viewBinding = binding
    }
}
