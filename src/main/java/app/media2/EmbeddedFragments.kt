/*
 * Shows an HTML page from the app's assets in a WebView, with the caller's embedded code
 * substituted into it, and sends every link the page opens out of the WebView. newInstance puts
 * the code in the arguments; onCreateView inflates the binding, onViewCreated configures the
 * WebView and loads the page, and onDestroyView drops the binding. Links with network schemes go
 * to an injected activity intent that carries the URL as an extra, other URLs go to sendIntentUrl,
 * and geolocation requests are answered through a dialog.
 */
package app.media2

import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.binding6.WebViewBinding
import app.webview2.UserAgentUtils
import com.bravatec.android.lib.android.extensions.readAsset
import com.bravatec.android.lib.android.extensions.sendIntentUrl
import com.bravatec.android.lib.android.network.NetworkManager
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class EmbeddedFragments : Fragment() {

    private val networkManager by inject<NetworkManager>()
    private val urlRouter by inject<UserAgentUtils>()
    /**
     * Both the intent and its extra key are resolved lazily by these Koin qualifiers, so
     * definitions under those names must exist or the first use fails.
     */
    private val externalActivityIntent: Intent by inject(named("externalActivityIntent"))
    private val externalActivityIntentExtraUrl: String by inject(
        named("externalActivityIntentExtraUrl"),
    )

    /**
     * Set only by newInstance, in the arguments; when null the asset page loads with its
     * placeholder unchanged.
     */
    private val embeddedCode: String? get() = arguments?.getString(EMBEDDED_CODE)

    /**
     * Non-null only between onCreateView and onDestroyView; the lifecycle methods read it with ?.
     * so calls outside that window do nothing.
     */
    private var binding: WebViewBinding? = null

    companion object {
        private const val EMBEDDED_CODE = "embeddedCode"

        fun newInstance(embeddedCode: String?): EmbeddedFragments =
            EmbeddedFragments().apply {
                // The arguments bundle is restored when the framework recreates the fragment, so
                // the code outlives recreation.
                arguments = bundleOf(EMBEDDED_CODE to embeddedCode)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun setupWebViewFromBinding(binding: WebViewBinding) {
        configureWebView(binding.webView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding and its WebView are released here.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, so a recreated view gets its settings, clients and page load
        // again.
        binding?.let { setupWebViewFromBinding(it) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only while the fragment is visible and has a view; a hint that arrives before
        // onCreateView finds a null binding and is ignored.
        binding?.webView?.takeIf { isVisible }?.let {
            if (isVisibleToUser) {
                it.onResume()
            } else {
                it.onPause()
            }
        }
    }

    /**
     * Always returns true, so every link counts as handled and the WebView never loads it itself;
     * URLUtil.isNetworkUrl accepts http and https, and anything else goes to sendIntentUrl.
     */
    private fun handleUrl(url: String): Boolean {
        if (!URLUtil.isNetworkUrl(url)) {
            this.context?.sendIntentUrl(url)
        } else {
            openInExternalActivity(url)
        }
        return true
    }

    private fun openInExternalActivity(url: String) {
        this.context?.let {
            externalActivityIntent.apply {
                putExtra(externalActivityIntentExtraUrl, url)
            }.also(it::startActivity)
        }
    }

    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            setGeolocationEnabled(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                urlRouter.refreshUserAgent(view, networkManager.getConnectionType())
                // Because handleUrl always returns true, the super call after || is never
                // evaluated.
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, url)
            }

            // On API 24 and later the WebView calls this request-based variant; older versions
            // call the String variant above.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                urlRouter.refreshUserAgent(view, networkManager.getConnectionType())
                return handleUrl(request.url.toString()) || super.shouldOverrideUrlLoading(view, request)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback,
            ) {
                // OK grants the origin and Cancel or dismissing denies it, with retain false so
                // the answer is not remembered.
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                AlertDialog.Builder(webView.context)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
            }
        }

        // Nothing loads when there is no context or readAsset returns null; the \$ in the
        // placeholder is a literal dollar sign, not a string template.
        webView.context?.let { context ->
            context.readAsset("raw/html/embedded_video.html")?.let { html ->
                // The placeholder is only replaced when there is embedded code to insert
                val content = embeddedCode?.let { html.replace("EmbeddedVideo\$Iframe", it) } ?: html
                // A null base URL makes WebView treat the page as about:blank.
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            }
        }
    }
}
