/*
 * Contract for a chat controller that applies server conversation flags, sets badge, avatar,
 * notification and online state, reports the unread count, and shows, hides or refreshes the chat
 * window.
 */
package app.chat3

import app.conversation.model.ConversationFlags

interface NativeChatManager {
    val chatTitle: String?

    fun handleServerResponse(
        response: ConversationFlags?,
        chatManagerInteractor: ChatManagerInteractor?
    )

    fun setBadgeNumber(badgeNumber: Int?)

    fun setAvatarUrl(avatarUrl: String?)

    fun getUnreadCount(): Int

    fun setNotificationsEnabled(value: Boolean)

    fun setOnline(value: Boolean)

    fun refreshChat()

    fun showChatWindow()

    fun hideChatWindow()
}
