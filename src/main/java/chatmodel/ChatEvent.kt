/*
 * Models chat events. A Message holds its text, sender, unread count and conversation id, each
 * possibly null, and exposes them only through getter functions.
 */
package chatmodel

/**
 * What happens in a chat conversation.
 */
sealed class ChatEvent {
    class Message(
        private val text: String?,
        private val sender: String?,
        private val unreadCount: Int?,
        private val conversationId: String?,
    ) : ChatEvent() {
        fun text(): String? = text
        fun sender(): String? = sender
        fun unreadCount(): Int? = unreadCount
        fun conversationId(): String? = conversationId
    }
}
