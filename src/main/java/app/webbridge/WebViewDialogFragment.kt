/*
 * Shows a web page inside a dialog. newInstance puts the URL in the arguments bundle, onCreate
 * applies the dialog style, and onCreateView inflates the binding. onViewCreated then configures
 * the WebView with the injected proxy name, bridge and listener, and loads the URL. The bridge is
 * injected lazily with two lambdas: one hands toast messages to the BridgeHost defaults, and the
 * other reports that the page closed and then dismisses the dialog. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.webbridge

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.res2.StyleIds
import app.ui.binding2.ModalWebViewBinding
import events.SharedEvents
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class WebViewDialogFragment :
    DialogFragment(),
    BridgeHost {

    private var webViewListener: WebViewListener? = null
    private val bannerEnabled: Boolean by inject(named("isNativeInboxPelraNixBannerEnabled"))
    private val presenter: SharedEvents by inject()

    private var userAgentListener: DeepLinkActions? = null
    private var dialogFragmentListener: DialogListener? = null
    /**
     * Read lazily from the arguments; if the fragment was built without newInstance this is null
     * and bindWebView loads nothing.
     */
    private val url by lazy { arguments?.getString(INITIAL_URL) }

    // The bridge receives the message handler and the close callback as injection parameters.
    val dialogListener: WebAppBridge by inject {
        // The two lambdas are passed positionally, so their order must match what the WebAppBridge
        // definition expects.
        parametersOf(
            { messageEncoded: String, data: String? -> BridgeHost.BridgeHostDefaults.handleShowToast(this, messageEncoded, data) },
            {
                BridgeHost.BridgeHostDefaults.handlePageClosed(this)
                // dismissAllowingStateLoss does not throw if the page closes after the fragment's
                // state has already been saved.
                dismissAllowingStateLoss()
            }
        )
    }
    val javascriptProxyName: String by inject(named("javascriptProxyName"))
    private val javascriptLogTag: String by inject(named("javascriptLogTag"))
    private var _binding: ModalWebViewBinding? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Set the dialog style.
         */
        setStyle(STYLE_NORMAL, StyleIds.modalWebViewDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ModalWebViewBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not retained; onViewCreated reaches the binding through
        // a safe call.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.bindWebView()
    }

    override val viewModel: SharedEvents
        get() = presenter
    override val logTag: String
        get() = javascriptLogTag
    /**
     * Reports the injected flag as is, so the host counts as active only when that flag is true.
     */
    override fun isActive(): Boolean = bannerEnabled

    fun ModalWebViewBinding.bindWebView() {
        webView.configure(
            javascriptProxyName,
            dialogListener,
            webViewListener
        )
        url?.run {
            webView.loadUrl(this)
        }
    }

    interface DialogListener

    companion object {

        private const val INITIAL_URL = "INITIAL_URL"

        fun newInstance(
            url: String,
            dialogFragmentListener: DialogListener? = null,
            webViewListener: WebViewListener? = null,
            userAgentListener: DeepLinkActions? = null
        ): WebViewDialogFragment {
            return WebViewDialogFragment().apply {
                // The URL is the only value stored in the arguments, so it is the only one the
                // system restores when it recreates the fragment.
                arguments = bundleOf(INITIAL_URL to url)
                // The listeners are plain fields, so after recreation they are null and the
                // WebView is configured without a listener.
                this.dialogFragmentListener = dialogFragmentListener
                this.webViewListener = webViewListener
                this.userAgentListener = userAgentListener
            }
        }
    }
}
