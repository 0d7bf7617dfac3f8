/*
 * Shows a web page inside a WebView, with a close button, back, forward and refresh controls, a
 * progress bar and a title that follows the page. onCreate inflates the binding, and setupViews
 * then wires the toolbar, the WebView and the buttons; the URL comes from the intent extras and is
 * handed to loadWebPage together with the injected helpers. The WebView and chrome clients read
 * the shared viewBinding to sync button states, progress and title with page events. Links are
 * routed either into the WebView or out to another app.
 */
package net.wellavik.planner.ui.activities.external

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import net.wellavik.framework.network.ConnectionInfoProvider
import net.wellavik.launcher.commons.data.utils.PreferenceUtils
import net.wellavik.launcher.commons.domain.managers.RemoteConfigManager
import net.wellavik.launcher.commons.legacycode.data.utils.UserProvider
import net.wellavik.launcher.commons.utils.CommonWebUtils
import net.wellavik.libraries.android.extensions.onClick
import net.wellavik.libraries.android.extensions.openExternalUrl
import net.wellavik.libraries.android.extensions.setVisible
import net.wellavik.planner.ui.R
import net.wellavik.planner.ui.databinding.ActivityExternalBinding
import org.koin.android.ext.android.inject

class ExternalActivity : AppCompatActivity(), ConnectionInfoProvider {
    /**
     * Koin resolves these lazily on first access; none is used directly here except
     * commonWebUtils, and all four are passed through to loadWebPage.
     */
    private val userProvider by inject<UserProvider>()
    private val remoteConfigManager by inject<RemoteConfigManager>()
    private val commonWebUtils by inject<CommonWebUtils>()
    private val preferenceUtils by inject<PreferenceUtils>()

    /**
     * Assigned only after the apply block in onCreate returns; the client callbacks that read it
     * arrive later on the main thread, so it is set by then.
     */
    private lateinit var viewBinding: ActivityExternalBinding

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        // Geolocation is enabled here, but a page still gets a location only after the prompt in
        // onGeolocationPermissionsShowPrompt is accepted.
        webView.settings.apply {
            setGeolocationEnabled(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        commonWebUtils.configureWebView(webView, getConnectionType())

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Both buttons are refreshed after every finished page, so they stay disabled
                // while the history has nothing in that direction.
                viewBinding.back.isEnabled = webView.canGoBack()
                viewBinding.forward.isEnabled = webView.canGoForward()
                // Any finished URL containing the configured close pattern ends the activity
                // instead of being shown.
                if (url.contains(getString(R.string.pattern_external_close))) {
                    finish()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Configuration is reapplied on every navigation, so a connection type that
                // changed since setup is picked up.
                commonWebUtils.configureWebView(view, getConnectionType())
                val uri = Uri.parse(url)

                // Non-network URLs and Matterport links are opened outside the WebView
                return when {
                    (URLUtil.isNetworkUrl(url) && uri?.host != "my.matterport.com") -> super.shouldOverrideUrlLoading(view, url)
                    // Examples: an https link to any other host stays in the WebView; a "tel:"
                    // link, or an https link whose host is my.matterport.com, goes to
                    // openExternalUrl, and true stops the WebView from loading it.
                    url != null -> {
                        this@ExternalActivity.openExternalUrl(url)
                        true
                    }

                    else -> super.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                // Exactly one of OK, Cancel or dismissing the dialog answers the callback; the
                // false third argument means the choice is not remembered for the origin.
                AlertDialog.Builder(this@ExternalActivity)
                    .setTitle(origin)
                    .setMessage("This page wants to use your location.")
                    .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Example: at 42 the bar shows 42 and refresh is disabled; at 100 the bar hides
                // and refresh is enabled again.
                val visible = newProgress in 0..99

                viewBinding.apply {
                    progress.progress = newProgress
                    progress.setVisible(visible)
                    refresh.isEnabled = !visible
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Placeholder titles are skipped, so the toolbar keeps the last real title.
                if (!title.contains("#TITLE#") && !title.contains("about:blank")) {
                    viewBinding.toolbar.title = title
                }
            }
        }

        loadWebPage(
            webView,
            intent?.extras?.getString("ExternalActivity\$Url"),
            userProvider,
            remoteConfigManager,
            commonWebUtils,
            preferenceUtils
        )
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_close)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        // Tapping the toolbar clears the history before reloading the current URL through
        // loadWebPage, so back and forward become disabled once that page finishes.
        toolbar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewBinding.webView.apply {
                    clearHistory()
                    loadWebPage(
                        this,
                        this.url,
                        userProvider,
                        remoteConfigManager,
                        commonWebUtils,
                        preferenceUtils
                    )
                }
            }
        })
    }

    private fun setupViews(binding: ActivityExternalBinding) {
        binding.toolbar.let {
            setupToolbar(it)
        }
        binding.webView.let {
            setupWebView(it)
        }
        binding.back.let {
            it.onClick { binding.webView.goBack() }
        }
        binding.forward.let {
            it.onClick { binding.webView.goForward() }
        }
        binding.refresh.let {
            it.onClick { binding.webView.reload() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews runs inside apply, before viewBinding is assigned; it takes the binding as a
        // parameter rather than reading the field.
        viewBinding = ActivityExternalBinding.inflate(layoutInflater).apply {
            setContentView(root)
            setupViews(this)
        }
    }

    companion object
}
