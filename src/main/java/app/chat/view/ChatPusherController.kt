/*
 * Drives the chat bubble, agent avatar and pending badge from conversation events, and routes chat
 * actions such as scripts, reloads, URLs and conversations to the main screen's chat dialog or to
 * the bound main view. A status update stamps lastUpdate, hands the status and avatar to the
 * status handler and the chat manager, then calls updateConversationState. That method,
 * updatePendingCount and resetScroll all end in setPendingBadge, which alone records the count and
 * sets the badge. Notifications are dropped while the pusher flag is off or the chat dialog is
 * showing. openConversation and openUrl reach the main view only after bindViewModel has been
 * called.
 */
package app.chat.view

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.chat3.ChatStatusHandler
import app.chat3.NativeChatManager
import app.main.MainView
import app.screens.ToolbarWebScreen
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.navigation.interfaces.DeepScreen
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.cpiz.android.bubbleview.BubbleTextView
import com.makeramen.roundedimageview.RoundedImageView
import net.wellavik.launcher.presentation.screens.main.MainScreen
import solnovo.PlannerDeepNavigationController

/**
 * The main screen's side of the concierge chat: the bubble with the last message, the agent's
 * avatar and the pending-messages badge over the tab bar, and the chat page in the main screen's
 * chat dialog.
 */
class ChatPusherController(
    private val mainView: MainScreen,
    private val bubblePusher: BubbleTextView,
    private val roundedImageView: RoundedImageView,
    private val badge: TextView,
    private val chatStatusHandler: ChatStatusHandler,
    private val nativeChatManager: NativeChatManager,
    private val preferencesProvider: PreferencesProvider,
    private val plannerDeepNavigationController: PlannerDeepNavigationController,
    private val isPusherFlagEnabled: Boolean
) : ChatView {

    private var mainViewModel: MainView? = null
    /**
     * Epoch milliseconds of the last status update; stays 0 until updateConversationStatus runs.
     */
    private var lastUpdate = 0L
    /**
     * Last count given to setPendingBadge; isScrolledToEnd treats zero as scrolled to the end.
     */
    private var numPendingMessages = 0
    private var hasActiveConversations = false
    private val handler = Handler(Looper.getMainLooper())

    init {
        // A tap on the agent's avatar opens the chat, as the bubble's does.
        roundedImageView.setOnClickListener { mainView.chatDialog?.show() }
    }

    override fun getLastUpdate(): Long = lastUpdate

    override fun bindViewModel(mainViewModel: MainView) {
        this.mainViewModel = mainViewModel
    }

    override fun updateConversationStatus(status: String?, avatar: String?, numPendingMessages: Int, idConversation: String?) {
        lastUpdate = System.currentTimeMillis()
        chatStatusHandler.setStatus(status)
        nativeChatManager.setAvatarUrl(avatar)
        roundedImageView.loadUrl(avatar, false, {}, {})
        // The avatar and badge show only while the status handler reports the chat as not closed.
        updateConversationState(numPendingMessages, !chatStatusHandler.isClosed())
    }

    override fun showNotification(message: String?, avatar: String?, showGlobe: Boolean, numPendingMessages: String?) {
        // A null or non-numeric count becomes 0, so "3" shows a badge of 3 but "x" hides it;
        // conversation id 0 makes a bubble tap open the chat dialog instead of a conversation.
        showNotification(message, numPendingMessages?.toIntOrNull() ?: 0, 0)
        roundedImageView.loadUrl(avatar, false, {}, {})
        // The bubble's visibility is set again here even if the inner call returned early, and it
        // now also needs showGlobe; for example, a message with showGlobe false hides the bubble.
        val canShow = isPusherFlagEnabled && mainView.chatDialog?.isShowing != true
        bubblePusher.visibility = if (canShow && showGlobe && !message.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun showNotification(message: String?, numPendingMessages: Int, idConversation: Int) {
        // Nothing shows over an open chat: the user reads the message there.
        if (!isPusherFlagEnabled || mainView.chatDialog?.isShowing == true) return
        bubblePusher.text = message
        bubblePusher.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The tap that opens the conversation puts the bubble and its count away, as closing the chat does.
        bubblePusher.setOnClickListener {
            if (idConversation > 0) { openConversation(idConversation); bubblePusher.visibility = View.GONE; updatePendingCount(0) } else mainView.chatDialog?.show()
        }
        updatePendingCount(numPendingMessages)
    }

    override fun onChatClosed() {
        chatStatusHandler.minimize()
        bubblePusher.visibility = View.GONE
        mainView.chatDialog?.dismiss()
    }

    override fun updatePendingCount(numPendingMessages: Int) {
        // A zero or negative count hides the badge but is still stored and passed to the chat
        // manager.
        setPendingBadge(numPendingMessages, numPendingMessages <= 0)
    }

    override fun setPendingBadge(numPendingMessages: Int, hide: Boolean) {
        this.numPendingMessages = numPendingMessages
        nativeChatManager.setBadgeNumber(numPendingMessages)
        badge.text = numPendingMessages.toString()
        badge.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun updateConversationState(numPendingMessages: Int, hasActiveConversations: Boolean) {
        this.hasActiveConversations = hasActiveConversations
        roundedImageView.visibility = if (hasActiveConversations) View.VISIBLE else View.GONE
        // With no active conversation the badge hides even when messages are pending, so 4 pending
        // with a closed chat shows no badge.
        setPendingBadge(numPendingMessages, !hasActiveConversations || numPendingMessages <= 0)
    }

    override fun handleCommand(command: String?, avatar: String?) {
        evaluateJavascript(command)
        avatar?.let { roundedImageView.loadUrl(it, false, {}, {}) }
    }

    override fun scheduleRefresh(delay: Int) {
        // The delay is in milliseconds and runs on the main thread; earlier posts are not removed,
        // so repeated calls queue repeated reloads.
        handler.postDelayed({ reload() }, delay.toLong())
    }

    override fun scrollToBottom() {
        evaluateJavascript("try {PusherManager.scrollToBottom();} catch(err) {}")
    }

    /**
     * Input counts as enabled only while the chat dialog is showing.
     */
    override fun isInputEnabled(): Boolean = mainView.chatDialog?.isShowing == true

    override fun isScrolledToEnd(): Boolean = numPendingMessages == 0

    override fun resetScroll() {
        numPendingMessages = 0
        updatePendingCount(0)
    }

    override fun hideLoader() {
        bubblePusher.visibility = View.GONE
    }

    override fun evaluateJavascript(javascript: String?) {
        // A null script or a missing dialog makes this a no-op.
        javascript?.let { mainView.chatDialog?.runJavascript(it) }
    }

    override fun reload() {
        mainView.chatDialog?.reload(false)
        nativeChatManager.refreshChat()
    }

    override fun openConversation(idConversation: Int) {
        mainViewModel?.openConversation(idConversation)
    }

    override fun showWebView(nextWebViewFragment: ToolbarWebScreen?) {
        (nextWebViewFragment as? DeepScreen)?.let { plannerDeepNavigationController.addDeepScreen(it, tag = null) }
    }

    override fun openPusherUrl(urlPusher: String?) {
        urlPusher?.let(::openUrl)
    }

    override fun openUrl(url: String) {
        // The dialog is dismissed even when no main view has been bound yet, in which case the URL
        // is not opened.
        mainView.chatDialog?.dismiss()
        mainViewModel?.openUrl(url)
    }
}
