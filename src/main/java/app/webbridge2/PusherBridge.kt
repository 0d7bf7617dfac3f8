/*
 * Lets web content drive the bot's state. Each @JavascriptInterface method first stores the bot's
 * visibility through chatStatusManager with context, then forwards its arguments to one optional
 * handler; a null handler skips only the forwarding. Close, deactivate, hide-and-close and hide
 * store false. Init, message, both minimize forms, open, run-javascript and trigger store true,
 * and openConcierge stores nothing. WebView calls these methods on a background thread, so the
 * handlers run off the main thread.
 */
package app.webbridge2

import android.content.Context
import android.webkit.JavascriptInterface
import app.chat3.ChatStatusHandler
import app.logging.AppLogger

interface PusherBridge {
    val context: Context
    val chatStatusManager: ChatStatusHandler

    val callbackHandler: ((String?, String?) -> Unit)?
    val visibilityHandler: ((Int, Boolean) -> Unit)?
    val hideHandler: (() -> Unit)?
    val sizeHandler: ((Int) -> Unit)?
    val eventHandler: ((String?, Int, Int) -> Unit)?
    val statusHandler: ((Int, Boolean) -> Unit)?
    val trackingHandler: ((String?, String?, Int, String?) -> Unit)?
    val loginResultHandler: ((String?, String?, Boolean) -> Unit)?
    val conciergeHandler: ((String?, String?) -> Unit)?
    val closeHandler: (() -> Unit)?

    private fun getJavascriptProxyName(): String { return "JavascriptProxy-JavascriptProxyPusher" }

    @JavascriptInterface fun appClosePusher(numPendingMessages: Int, hide: Boolean) { this.chatStatusManager.saveBotVisibility(this.context, false); this.visibilityHandler?.invoke(numPendingMessages, hide); }
    @JavascriptInterface fun appDeactivatePusher() { this.chatStatusManager.saveBotVisibility(this.context, false); this.closeHandler?.invoke(); }
    /**
     * The count goes to sizeHandler here, and appTriggerPusher below gives its three arguments to
     * loginResultHandler.
     */
    @JavascriptInterface fun appHideAndClosePusher(numPendingMessages: Int) { this.chatStatusManager.saveBotVisibility(this.context, false); this.sizeHandler?.invoke(numPendingMessages); }
    @JavascriptInterface fun appHidePusher() { this.chatStatusManager.saveBotVisibility(this.context, false); this.hideHandler?.invoke(); }
    @JavascriptInterface fun appInitPusher(status: String?, avatar: String?, numPendingMessages: Int, idConversation: String?) { this.chatStatusManager.saveBotVisibility(this.context, true); this.trackingHandler?.invoke(status, avatar, numPendingMessages, idConversation); }
    /**
     * idConversation arrives as Int here but as String? in appInitPusher.
     */
    @JavascriptInterface fun appMessagePusher(message: String?, numPendingMessages: Int, idConversation: Int) { this.chatStatusManager.saveBotVisibility(this.context, true); this.eventHandler?.invoke(message, numPendingMessages, idConversation); }
    @JavascriptInterface fun appMinimizePusher(numPendingMessages: Int) { this.chatStatusManager.saveBotVisibility(this.context, true); this.statusHandler?.invoke(numPendingMessages, true); }
    /**
     * This method has no handler; it only logs its own name under the tag from
     * getJavascriptProxyName.
     */
    @JavascriptInterface fun appOpenPusher() { this.chatStatusManager.saveBotVisibility(this.context, true); AppLogger.forTag(this.getJavascriptProxyName()).log("appOpenPusher"); }
    @JavascriptInterface fun appRunJavascriptPusher(command: String?, avatar: String?) { this.chatStatusManager.saveBotVisibility(this.context, true); this.callbackHandler?.invoke(command, avatar); }
    @JavascriptInterface fun appTriggerPusher(message: String?, avatar: String?, showGlobe: Boolean) { this.chatStatusManager.saveBotVisibility(this.context, true); this.loginResultHandler?.invoke(message, avatar, showGlobe); }
    @JavascriptInterface fun openConcierge(avatar: String?, javascript: String?) { this.conciergeHandler?.invoke(avatar, javascript); }
    /**
     * The one-argument overload always passes true as the second handler argument; this one passes
     * the caller's flag.
     */
    @JavascriptInterface
    fun appMinimizePusher(numPendingMessages: Int, hasActiveConversations: Boolean) {
        this.chatStatusManager.saveBotVisibility(this.context, true)
        this.statusHandler?.invoke(numPendingMessages, hasActiveConversations)
    }
}
