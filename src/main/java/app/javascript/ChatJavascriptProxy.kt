/*
 * Exposes a fixed set of native entry points to JavaScript in a chat WebView. Each annotated
 * method forwards its arguments unchanged to the default body of PusherBridge, AuthActions or
 * TrackingActions, picked with a super<...> qualifier. The nullable function properties are the
 * state those interfaces declare. They all start as null and are assigned by whoever owns the
 * proxy. The WebView calls these methods on its own background thread, not the main thread.
 */
package app.javascript

import android.content.Context
import android.webkit.JavascriptInterface
import app.chat3.ChatStatusHandler
import app.webbridge2.AuthActions
import app.webbridge2.PusherBridge
import app.webbridge2.TrackingActions

class ChatJavascriptProxy(
    appContext: Context,
    chatStatusManager: ChatStatusHandler,
) : PusherBridge, AuthActions, TrackingActions {

    /**
     * Every handler below starts null and is set by the owner after construction. This class never
     * reads any of them itself, so assigning or swapping one changes nothing here.
     */
    override var javascriptRunner: ((String?, String?) -> Unit)? = null
    override var guidHandler: ((String?) -> Unit)? = null
    override var signUpHandler: ((String?) -> Unit)? = null
    override var loginHandler: ((String?) -> Unit)? = null
    override var conciergeHandler: ((String?, String?) -> Unit)? = null

    override var isLoggedHandler: ((String?) -> Unit)? = null
    override var pusherHandler: ((String?) -> Unit)? = null

    override var trackingHandler: ((String?, String?, Int, String?) -> Unit)? = null
    override var loginResultHandler: ((String?, String?, Boolean) -> Unit)? = null

    /**
     * The constructor arguments are kept as overriding vals, so the properties the interfaces
     * declare are backed by them for the proxy's whole lifetime.
     */
    override val chatStatusManager: ChatStatusHandler = chatStatusManager
    override val context: Context = appContext

    override var statusHandler: ((Int, Boolean) -> Unit)? = null
    override var visibilityHandler: ((Int, Boolean) -> Unit)? = null
    override var sizeHandler: ((Int) -> Unit)? = null
    override var eventHandler: ((String?, Int, Int) -> Unit)? = null
    override var closeHandler: (() -> Unit)? = null
    override var hideHandler: (() -> Unit)? = null
    override var callbackHandler: ((String?, String?) -> Unit)? = null

    val tag = "JavascriptProxy-Chat"

    // Interface defaults are re-declared here so the WebView sees the @JavascriptInterface annotation.

    @JavascriptInterface
    override fun appClosePusher(id: Int, animated: Boolean) {
        // The qualifier names which interface's default body runs, and the arguments pass through
        // untouched. Every forwarder below follows this same pattern.
        super<PusherBridge>.appClosePusher(id, animated)
    }

    @JavascriptInterface
    override fun appDeactivatePusher() {
        super<PusherBridge>.appDeactivatePusher()
    }

    @JavascriptInterface
    override fun appHideAndClosePusher(id: Int) {
        super<PusherBridge>.appHideAndClosePusher(id)
    }

    @JavascriptInterface
    override fun appHidePusher() {
        super<PusherBridge>.appHidePusher()
    }

    @JavascriptInterface
    override fun appInitPusher(name: String?, payload: String?, id: Int, options: String?) {
        // All four arguments, including the nullable strings, reach the PusherBridge default as
        // the page sent them, with no checks or conversion here.
        super<PusherBridge>.appInitPusher(name, payload, id, options)
    }

    @JavascriptInterface
    override fun appMessagePusher(message: String?, id: Int, value: Int) {
        super<PusherBridge>.appMessagePusher(message, id, value)
    }

    @JavascriptInterface
    override fun appMinimizePusher(id: Int) {
        super<PusherBridge>.appMinimizePusher(id)
    }

    @JavascriptInterface
    override fun appOpenPusher() {
        super<PusherBridge>.appOpenPusher()
    }

    @JavascriptInterface
    override fun appRunJavascriptPusher(target: String?, script: String?) {
        super<PusherBridge>.appRunJavascriptPusher(target, script)
    }

    @JavascriptInterface
    override fun appTriggerPusher(event: String?, data: String?, value: Boolean) {
        super<PusherBridge>.appTriggerPusher(event, data, value)
    }

    @JavascriptInterface
    override fun isLogged(callback: String?) {
        // The callback string from the page is handed straight to the AuthActions default. Nothing
        // in this class inspects it.
        super<AuthActions>.isLogged(callback)
    }

    @JavascriptInterface
    override fun onGUIDReceived(guid: String?) {
        super<AuthActions>.onGUIDReceived(guid)
    }

    @JavascriptInterface
    override fun onVerificaComSessionResult(result: String?) {
        super<AuthActions>.onVerificaComSessionResult(result)
    }

    @JavascriptInterface
    override fun openConcierge(url: String?, data: String?) {
        // Resolves to the PusherBridge default, not AuthActions. Changing the qualifier would
        // change which default body handles the page's concierge request.
        super<PusherBridge>.openConcierge(url, data)
    }

    @JavascriptInterface
    override fun openLogin(source: String?) {
        super<AuthActions>.openLogin(source)
    }

    @JavascriptInterface
    override fun openSignUp(source: String?) {
        super<AuthActions>.openSignUp(source)
    }

    @JavascriptInterface
    override fun trackNative(event: String?, data: String?) {
        // This is the only forwarder in this class that resolves to TrackingActions.
        super<TrackingActions>.trackNative(event, data)
    }

    @JavascriptInterface
    override fun appMinimizePusher(id: Int, animated: Boolean) {
        // A two-argument overload of the one-argument appMinimizePusher above. Both are annotated,
        // so both are exposed to the page as separate methods.
        super<PusherBridge>.appMinimizePusher(id, animated)
    }
}
