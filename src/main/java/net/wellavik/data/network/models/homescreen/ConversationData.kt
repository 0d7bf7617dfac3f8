/*
 * Holds one conversation entry as nullable fields, including message counts, read and archived
 * flags, and a nested ContactData.
 */
package net.wellavik.data.network.models.homescreen

data class ConversationData(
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
    val contact: ContactData?
)
