/*
 * Bridges a login WebView's JavaScript to native code. Most annotated methods forward unchanged to
 * the default bodies of AuthActions, SocialLoginActions, TrackingActions or PusherBridge, picked
 * with super<...>. showPostSignupLayer is the only method whose body lives in this class. Handlers
 * form two groups: those the interfaces declare, and class-only ones, six of which reset clears so
 * a new owner does not inherit old callbacks. All handlers start null, and the WebView calls
 * bridge methods on its background thread, not the main thread.
 */
package app.javascript

import android.content.Context
import android.webkit.JavascriptInterface
import app.chat3.ChatStatusHandler
import app.webbridge2.AuthActions
import app.webbridge2.PusherBridge
import app.webbridge2.SocialLoginActions
import app.webbridge2.TrackingActions

class LoginJavascriptProxy(
    appContext: Context,
    chatStatusManager: ChatStatusHandler,
) : AuthActions, SocialLoginActions, TrackingActions, PusherBridge {
    /**
     * These are class-only handlers. Of them, only postSignupHandler is read in this class, by
     * showPostSignupLayer, and all six are cleared by reset.
     */
    var postSignupHandler: ((String) -> Unit)? = null
    var dismissHandler: (() -> Unit)? = null
    var cancelHandler: (() -> Unit)? = null
    var facebookHandler: ((String?) -> Unit)? = null
    var googleHandler: (() -> Unit)? = null
    var registerHandler: ((String?) -> Unit)? = null

    /**
     * These are the handlers the four interfaces declare. reset leaves them untouched, so their
     * values survive a change of owner.
     */
    override var javascriptRunner: ((String?, String?) -> Unit)? = null
    override var loginHandler: ((String?) -> Unit)? = null
    override var guidHandler: ((String?) -> Unit)? = null
    override var loginResultHandler: ((String?, String?, Boolean) -> Unit)? = null
    override var resetHandler: (() -> Unit)? = null
    override var signUpHandler: ((String?) -> Unit)? = null
    override var tokenHandler: ((String?) -> Unit)? = null
    /**
     * The constructor arguments are kept as overriding vals for the proxy's lifetime, which backs
     * the properties the interfaces declare.
     */
    override val chatStatusManager: ChatStatusHandler = chatStatusManager

    override val context: Context = appContext

    override var backHandler: (() -> Unit)? = null
    override var statusHandler: ((Int, Boolean) -> Unit)? = null
    override var visibilityHandler: ((Int, Boolean) -> Unit)? = null
    override var sizeHandler: ((Int) -> Unit)? = null
    override var eventHandler: ((String?, Int, Int) -> Unit)? = null
    override var closeHandler: (() -> Unit)? = null
    override var callbackHandler: ((String?, String?) -> Unit)? = null
    override var conciergeHandler: ((String?, String?) -> Unit)? = null
    override var isLoggedHandler: ((String?) -> Unit)? = null
    override var pusherHandler: ((String?) -> Unit)? = null
    /**
     * Declared without override, like the six class-only handlers above, but reset does not clear
     * it.
     */
    var pageHandler: ((String) -> Unit)? = null
    override var trackingHandler: ((String?, String?, Int, String?) -> Unit)? = null
    override var hideHandler: (() -> Unit)? = null

    val tag = "JavascriptProxy-LoginWV"

    /** Drops the login handlers so a new owner starts from none. */
    fun reset() {
        // Only these six are set back to null. The interface handlers and pageHandler keep
        // whatever was assigned to them.
        postSignupHandler = null
        dismissHandler = null
        cancelHandler = null
        facebookHandler = null
        googleHandler = null
        registerHandler = null
    }

    // Interface defaults are re-declared here so the WebView sees the @JavascriptInterface annotation.

    @JavascriptInterface
    override fun appClosePusher(id: Int, animated: Boolean) {
        super<PusherBridge>.appClosePusher(id, animated)
    }

    @JavascriptInterface
    override fun appDeactivatePusher() {
        super<PusherBridge>.appDeactivatePusher()
    }

    @JavascriptInterface
    override fun appFacebookLogin() {
        // The Facebook and Google entry points all resolve to SocialLoginActions defaults. None of
        // them reads a handler in this class.
        super<SocialLoginActions>.appFacebookLogin()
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
        // The arguments, including the nullable strings, reach the PusherBridge default exactly as
        // the page sent them.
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
    override fun facebookLoginWithCallback() {
        // This is the no-argument form. The overloads that take a callback, further below, are
        // exposed as separate methods.
        super<SocialLoginActions>.facebookLoginWithCallback()
    }

    @JavascriptInterface
    override fun googleLogin() {
        super<SocialLoginActions>.googleLogin()
    }

    @JavascriptInterface
    override fun googleLoginWithCallback() {
        super<SocialLoginActions>.googleLoginWithCallback()
    }

    @JavascriptInterface
    override fun isLogged(callback: String?) {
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
        // Resolved to the PusherBridge default, the same choice the chat proxy makes, even though
        // this class also implements AuthActions.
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
    fun showPostSignupLayer(name: String) {
        // The WebView calls this on its bridge thread, so the handler must move any UI work to the
        // main thread itself. When no handler is set, the call does nothing. Because name is a
        // non-null String, a null from the page fails Kotlin's parameter check before reaching
        // this line.
        postSignupHandler?.invoke(name)
    }

    @JavascriptInterface
    override fun trackNative(event: String?, data: String?) {
        super<TrackingActions>.trackNative(event, data)
    }

    @JavascriptInterface
    override fun appMinimizePusher(id: Int, animated: Boolean) {
        // A two-argument overload of appMinimizePusher(id). Both forms are annotated and forwarded
        // to PusherBridge.
        super<PusherBridge>.appMinimizePusher(id, animated)
    }

    @JavascriptInterface
    override fun facebookLoginWithCallback(callback: String) {
        // callback is a non-null String, so a null from the page fails Kotlin's parameter check
        // before the SocialLoginActions default runs.
        super<SocialLoginActions>.facebookLoginWithCallback(callback)
    }

    @JavascriptInterface
    override fun googleLoginWithCallback(callback: String) {
        // This follows the same non-null rule as the Facebook overload above. It sits alongside
        // the no-argument googleLoginWithCallback.
        super<SocialLoginActions>.googleLoginWithCallback(callback)
    }
}
