/*
 * Defines what a chat host must provide: a ChatView, a UserStateManager and an optional tracking
 * callback. PusherBinder assigns each handler property on a ChatJavascriptProxy. Each handler logs
 * a fixed message under tag and then forwards its arguments to the bridge, so page events reach
 * native UI updates. Binding must happen before the page calls the proxy, because unassigned
 * handlers are not replaced here later.
 */
package app.chat

import android.util.Base64
import app.chat.view.ChatView
import app.javascript.ChatJavascriptProxy
import app.logging.AppLogger
import app.user.state.UserStateManager

interface PusherBridge {
    /**
     * When null, the decoded tracking script is discarded.
     */
    val onTrackNative: ((String) -> Unit)?
    val chatManager: ChatView
    val userStateManager: UserStateManager

    object PusherBinder {
        fun bindPusher(
            bridge: PusherBridge,
            chatSession: ChatJavascriptProxy
        ) {
            chatSession.apply {
                // The four arguments are ignored; the handler only scrolls the chat view down.
                trackingHandler = { _, _, _, _ ->
                    AppLogger.forTag(tag).log("appInitPusher")
                    bridge.chatManager.scrollToBottom()
                }

                // Scrolls both before and after the notification, always with the fixed last
                // argument "1".
                loginResultHandler = { companyName, error, stopTalking ->
                    AppLogger.forTag(tag).log("appTriggerPusher")
                    bridge.chatManager.scrollToBottom()
                    bridge.chatManager.showNotification(companyName, error, stopTalking, "1")
                    bridge.chatManager.scrollToBottom()
                }

                statusHandler = { idConversation, status ->
                    AppLogger.forTag(tag).log("appMinimizePusher")
                    bridge.chatManager.updateConversationState(idConversation, status)
                }

                visibilityHandler = { conversations, totalCount ->
                    AppLogger.forTag(tag).log("appClosePusher")
                    bridge.chatManager.setPendingBadge(conversations, totalCount)
                }

                sizeHandler = { size ->
                    AppLogger.forTag(tag).log("appHideAndClosePusher")
                    bridge.chatManager.updatePendingCount(size)
                }

                closeHandler = {
                    AppLogger.forTag(tag).log("appDeactivatePusher")
                    bridge.chatManager.hideLoader()
                }

                callbackHandler = { javascript, callback ->
                    AppLogger.forTag(tag).log("appRunJavascriptPusher")
                    bridge.chatManager.handleCommand(javascript, callback)
                }

                isLoggedHandler = { email ->
                    AppLogger.forTag(tag).log("isLogged")
                    bridge.userStateManager.isLogged(email, false)
                }

                // The tracking payload arrives Base64-encoded
                javascriptRunner = { _, base64 ->
                    AppLogger.forTag(tag).log("trackNative")
                    base64?.let {
                        // Flag 0 is Base64.DEFAULT; malformed input makes decode throw
                        // IllegalArgumentException, and a null payload is skipped.
                        val decoded = Base64.decode(base64, 0)
                        // The decoded bytes are read as UTF-8 and passed unchanged to
                        // onTrackNative.
                        val javascript = String(decoded, Charsets.UTF_8)
                        bridge.onTrackNative?.invoke(javascript)
                    }
                }
            }
        }
    }
}
