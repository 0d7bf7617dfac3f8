/*
 * Exposes Facebook and Google login triggers to web pages, each forwarding to an optional handler.
 * The forms that take an argument Base64-decode it and pass the bytes as UTF-8 text, while the
 * no-argument callback forms pass null.
 */
package app.webbridge2

import android.util.Base64
import android.webkit.JavascriptInterface

interface SocialLoginActions {
    val backHandler: (() -> Unit)?
    val resetHandler: (() -> Unit)?
    val tokenHandler: ((String?) -> Unit)?
    val guidHandler: ((String?) -> Unit)?

    @JavascriptInterface fun appFacebookLogin() { this.backHandler?.invoke(); }

    @JavascriptInterface fun facebookLoginWithCallback() { this.guidHandler?.invoke(null); }

    @JavascriptInterface fun googleLogin() { this.resetHandler?.invoke(); }

    @JavascriptInterface fun googleLoginWithCallback() { this.tokenHandler?.invoke(null); }

    /**
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException, so the call ends before
     * any handler runs.
     */
    @JavascriptInterface fun facebookLoginWithCallback(base64ExtraParams: String) { val decoded = Base64.decode(base64ExtraParams, 0); this.guidHandler?.invoke(String(decoded, Charsets.UTF_8)); }

    @JavascriptInterface fun googleLoginWithCallback(base64ExtraParams: String) { val decoded = Base64.decode(base64ExtraParams, 0); this.tokenHandler?.invoke(String(decoded, Charsets.UTF_8)); }
}
