/*
 * Declares JavaScript-callable methods that forward their possibly null string argument to an
 * optional handler property; a null handler makes the call do nothing.
 */
package app.webbridge2

import android.webkit.JavascriptInterface

interface AuthActions {
    val isLoggedHandler: ((String?) -> Unit)?
    val pusherHandler: ((String?) -> Unit)?
    val loginHandler: ((String?) -> Unit)?
    val signUpHandler: ((String?) -> Unit)?
    val guidHandler: ((String?) -> Unit)?

    @JavascriptInterface fun isLogged(message: String?) { this.isLoggedHandler?.invoke(message); }
    @JavascriptInterface fun onGUIDReceived(value: String?) { this.pusherHandler?.invoke(value); }
    @JavascriptInterface fun onVerificaComSessionResult(value: String?) { this.signUpHandler?.invoke(value); }
    /**
     * Routing follows the bodies: openSignUp reaches guidHandler, onGUIDReceived reaches
     * pusherHandler, and onVerificaComSessionResult reaches signUpHandler.
     */
    @JavascriptInterface fun openLogin(data: String?) { this.loginHandler?.invoke(data); }
    @JavascriptInterface fun openSignUp(data: String?) { this.guidHandler?.invoke(data); }
}
