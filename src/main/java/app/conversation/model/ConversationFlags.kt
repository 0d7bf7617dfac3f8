/*
 * Mutable holder for optional conversation state and chat details, where null on any field means
 * the value was not supplied.
 */
package app.conversation.model

class ConversationFlags {

    var isArchived: Boolean? = null
    var isMuted: Boolean? = null
    var unreadCount: Int? = null
    var totalCount: Int? = null
    var isPinned: Boolean? = null
    var isBlocked: Boolean? = null
    var info: ChatInfo? = null

    class EmptyExtra

    class ChatInfo {
        val extra: String? = null
        var name: String? = null
        var title: String? = null
        var count: Int? = null
    }
}
