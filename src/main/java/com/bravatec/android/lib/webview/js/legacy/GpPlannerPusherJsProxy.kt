/*
 * Bridges chat-widget calls from page script in a WebView into JsProxyEvent objects handed to the
 * implementer's jsProxy callback. Each event is logged through JsProxyLogger with the "Pusher"
 * suffix inside also, before jsProxy runs, so a log line exists even if the handler throws. Every
 * method except openConcierge first sends a chatBotCanBeShownFromBackend event with value true or
 * false, so listeners see the visibility flag before the action's own event. appOpenPusher sends
 * only that flag. Implementers supply only jsProxy, and WebView calls these methods on a thread
 * other than the main one.
 */
package com.bravatec.android.lib.webview.js.legacy

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.js.JsProxyLogger
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * [JsProxy] interface for the GPplanner application.
 */
public interface GpPlannerPusherJsProxy : JsProxyLogger {

    private companion object {
        /**
         * Passed to every log call here so this bridge's events can be told apart from the Session
         * and Social ones.
         */
        private const val LOG_TAG_SUFFIX = "Pusher"
    }

    /**
     * Receives every event built here and is called synchronously from the bridge thread, twice
     * for most actions.
     */
    public val jsProxy: (JsProxyEvent) -> Unit

    @JavascriptInterface
    public fun appInitPusher(
        status: String?,
        avatar: String?,
        numPendingMessages: Int,
        idConversation: String?
    ) {
        // Marks the chatbot as showable before the session state is reported.
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appInitPusher",
                buildJsonObject {
                    // A null string becomes JSON null rather than being dropped, so the listener
                    // always gets all four keys.
                    put("status", status)
                    put("avatar", avatar)
                    put("numPendingMessages", numPendingMessages)
                    // idConversation is a JSON string here but a number in appMessagePusher, so
                    // listeners must accept both types.
                    put("idConversation", idConversation)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun appDeactivatePusher() {
        // Clears the showable flag, then sends an event with no payload.
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) }).also {
            logJsEvent(it)
        })
        jsProxy(JsProxyEvent("appDeactivatePusher").also { logJsEvent(it) })
    }

    @JavascriptInterface
    public fun appOpenPusher() {
        // Opening sends only the showable flag; no appOpenPusher event is emitted.
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) }).also {
            logJsEvent(it)
        })
    }

    @JavascriptInterface
    public fun appMinimizePusher(numPendingMessages: Int) {
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appMinimizePusher",
                buildJsonObject {
                    put("numPendingMessages", numPendingMessages)
                    // This overload always reports active conversations; the two-argument form
                    // passes the caller's value instead.
                    put("hasActiveConversations", true)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun appMinimizePusher(numPendingMessages: Int, hasActiveConversations: Boolean) {
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appMinimizePusher",
                buildJsonObject {
                    put("numPendingMessages", numPendingMessages)
                    put("hasActiveConversations", hasActiveConversations)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun appClosePusher(numPendingMessages: Int, hide: Boolean) {
        // Clears the showable flag even when hide is false; hide only travels in the payload.
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appClosePusher",
                buildJsonObject {
                    put("numPendingMessages", numPendingMessages)
                    put("hide", hide)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun appHidePusher() {
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) }).also {
            logJsEvent(it)
        })
        jsProxy(JsProxyEvent("appHidePusher").also { logJsEvent(it) })
    }

    @JavascriptInterface
    public fun appHideAndClosePusher(numPendingMessages: Int) {
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", false) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appHideAndClosePusher",
                buildJsonObject {
                    put("numPendingMessages", numPendingMessages)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun appTriggerPusher(message: String?, avatar: String?, showGlobe: Boolean) {
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appTriggerPusher",
                buildJsonObject {
                    put("message", message)
                    put("avatar", avatar)
                    put("showGlobe", showGlobe)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun appRunJavascriptPusher(command: String?, avatar: String?) {
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appRunJavascriptPusher",
                buildJsonObject {
                    // The command string is forwarded unchanged; nothing here runs or checks it.
                    put("command", command)
                    put("avatar", avatar)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun appMessagePusher(message: String?, numPendingMessages: Int, idConversation: Int) {
        jsProxy(JsProxyEvent("chatBotCanBeShownFromBackend", buildJsonObject { put("value", true) }).also {
            logJsEvent(it)
        })
        jsProxy(
            JsProxyEvent(
                "appMessagePusher",
                buildJsonObject {
                    put("message", message)
                    put("numPendingMessages", numPendingMessages)
                    put("idConversation", idConversation)
                }
            ).also { logJsEvent(it) }
        )
    }

    @JavascriptInterface
    public fun openConcierge(avatar: String?, javascript: String?) {
        // Sends no chatBotCanBeShownFromBackend event, so the showable flag keeps its last value.
        jsProxy(
            JsProxyEvent(
                "openConcierge",
                buildJsonObject {
                    put("avatar", avatar)
                    put("javascript", javascript)
                }
            ).also { logJsEvent(it) }
        )
    }

    /**
     * Sets the suffix and the two further arguments once for every event in this interface; what
     * they mean lies in JsProxyLogger.
     */
    private fun logJsEvent(jsEvent: JsProxyEvent) = super.logJsEvent(jsEvent, LOG_TAG_SUFFIX, true, "")
}
