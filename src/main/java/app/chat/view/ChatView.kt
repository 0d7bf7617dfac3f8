/*
 * Declares what a chat screen must support on top of ChatManagerInteractor: pending-message counts
 * and badges, scrolling, the loader, JavaScript and reloads, and opening conversations, web
 * screens, notifications and URLs. It has no default bodies, so implementers own all behaviour and
 * any call order.
 */
package app.chat.view

import app.chat3.ChatManagerInteractor
import app.main.MainView
import app.screens.ToolbarWebScreen

interface ChatView : ChatManagerInteractor {
    fun updatePendingCount(numPendingMessages: Int)
    fun handleCommand(command: String?, avatar: String?)

    fun bindViewModel(mainViewModel: MainView)
    fun scheduleRefresh(delay: Int)
    fun scrollToBottom()

    /**
     * The hide flag is separate from the count, so callers can hide the badge even when the count
     * is non-zero.
     */
    fun setPendingBadge(numPendingMessages: Int, hide: Boolean)
    fun isInputEnabled(): Boolean
    fun isScrolledToEnd(): Boolean
    fun resetScroll()
    fun hideLoader()
    /**
     * The script is nullable, so implementers must accept a null argument.
     */
    fun evaluateJavascript(javascript: String?)
    fun reload()
    fun openConversation(idConversation: Int)
    fun updateConversationState(numPendingMessages: Int, hasActiveConversations: Boolean)
    fun showWebView(nextWebViewFragment: ToolbarWebScreen?)
    fun showNotification(message: String?, numPendingMessages: Int, idConversation: Int)
    fun openPusherUrl(urlPusher: String?)
    fun openUrl(url: String)
}
