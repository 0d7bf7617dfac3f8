/*
 * Exposes showToast, pageClosed, appStats and appHidePusher to page JavaScript through
 * @JavascriptInterface, and passes each call's arguments unchanged to the matching constructor
 * callback. The last two callbacks are optional, and their calls do nothing when they are null.
 */
package app.webbridge

import android.webkit.JavascriptInterface

class WebAppBridge(
    private val onShowToast: (messageEncoded: String, type: String?) -> Unit,
    private val onPageClosed: () -> Unit,
    private val onAppStats: ((action: String?, dataEncoded: String?) -> Unit)? = null,
    private val onAppHidePusher: (() -> Unit)? = null
) {
    @JvmOverloads
    @JavascriptInterface
    fun showToast(messageEncoded: String, type: String? = null) =
        onShowToast(messageEncoded, type)

    @JavascriptInterface
    fun pageClosed() = onPageClosed()

    @JavascriptInterface
    fun appStats(action: String?, dataEncoded: String?) {
        onAppStats?.invoke(action, dataEncoded)
    }

    @JavascriptInterface
    fun appHidePusher() {
        onAppHidePusher?.invoke()
    }
}
