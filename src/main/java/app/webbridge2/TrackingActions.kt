/*
 * Exposes trackNative to web pages, passing action and encoded data unchanged to javascriptRunner,
 * or doing nothing when it is null.
 */
package app.webbridge2

import android.webkit.JavascriptInterface

interface TrackingActions {
    val javascriptRunner: ((String?, String?) -> Unit)?
    @JavascriptInterface fun trackNative(action: String?, dataEncoded: String?) { javascriptRunner?.invoke(action, dataEncoded); }
}
