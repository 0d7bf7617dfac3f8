/*
 * Inbox conversation summary: counts, read and archived flags, last message date, reminder, link
 * and contact, every field nullable.
 */
package inbox.model

data class ConversationEntity(
    val id: Long?,
    val folderId: Int?,
    val body: String?,
    val messagesCount: Int?,
    val lastMessageDate: Long?,
    val unreadMessagesCount: Int?,
    val read: Boolean?,
    val archived: Boolean?,
    val reminder: String?,
    val url: String?,
    val type: Int?,
    val contact: ContactEntity?,
)
