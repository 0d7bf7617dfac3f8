/*
 * Wires the handlers of a LoginJavascriptProxy to one another and to a LoginWebBridge. Each call
 * from the page is logged under the proxy's tag and then forwarded. The bridge holds the logged-in
 * flag and the two callbacks that receive decoded Base64 text.
 */
package app.login

import android.util.Base64

import app.javascript.LoginJavascriptProxy
import app.logging.Logger

interface LoginWebBridge {

    var userHasLoggedInformed: Boolean
    val onTrackNative: ((String) -> Unit)?
    val onShowPostSignupLayer: ((String) -> Unit)?

    class LoginCallbackRegistrar {
        companion object {
            @JvmStatic
            fun registerCallbacks(bridge: LoginWebBridge, proxy: LoginJavascriptProxy) {
                proxy.resetHandler = { Logger.tag(proxy.tag).log("googleLogin"); proxy.googleHandler?.invoke() }
                proxy.tokenHandler = { token -> Logger.tag(proxy.tag).log("googleLoginWithCallback"); proxy.registerHandler?.invoke(token) }
                proxy.backHandler = { Logger.tag(proxy.tag).log("appFacebookLogin"); proxy.cancelHandler?.invoke() }
                proxy.guidHandler = { guid -> Logger.tag(proxy.tag).log("facebookLoginWithCallback"); proxy.facebookHandler?.invoke(guid) }
                proxy.signUpHandler = { string ->
                    Logger.tag(proxy.tag).log("onVerificaComSessionResult").run {
                        // Only the exact string "true" counts. The flag is set before dismissing,
                        // so repeated results invoke dismissHandler only once per bridge.
                        if (!string.isNullOrEmpty() && string == "true" && !bridge.userHasLoggedInformed) {
                            bridge.userHasLoggedInformed = true
                            proxy.dismissHandler?.invoke()
                        }
                    }
                }
                proxy.javascriptRunner = { _, request ->
                    Logger.tag(proxy.tag).log("trackNative").run {
                        // A null request is skipped. Otherwise the first argument is ignored, and
                        // the Base64 payload is decoded as UTF-8 before it reaches onTrackNative.
                        request?.let {
                            val data = Base64.decode(request, Base64.DEFAULT)
                            val text = String(data, Charsets.UTF_8)
                            bridge.onTrackNative?.invoke(text)
                        }
                    }
                }
                proxy.postSignupHandler = { base64String ->
                    Logger.tag(proxy.tag).log("showPostSignupLayer").run {
                        // Base64.decode throws IllegalArgumentException on input that is not valid
                        // Base64.
                        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
                        val decodedString = String(decodedBytes, Charsets.UTF_8)

                        bridge.onShowPostSignupLayer?.invoke(decodedString)
                    }
                }
            }
        }
    }
}
