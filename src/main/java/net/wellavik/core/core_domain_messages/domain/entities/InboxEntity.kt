/*
 * Holds one inbox snapshot: its counts, category and folder lists sharing the Item shape,
 * conversation summaries each with a Contact, and raw Gson tracking JSON.
 */
package net.wellavik.core.core_domain_messages.domain.entities

import com.google.gson.JsonElement

class InboxEntity(
    val hasFriends: Boolean,
    val conversationsCount: Int,
    val categories: List<Item>,
    val folders: List<Item>,
    val conversations: List<Conversation>,
    val trackingInfo: JsonElement?,
    val pendingMessages: Int
) {

    class Item(
        val id: Int,
        val title: String
    )

    /**
     * Here id is a String, unlike the Int ids of Item and Contact; body and reminder may be null.
     */
    class Conversation(
        val id: String,
        val folderId: Int,
        val body: String?,
        val messagesCount: Int,
        val lastMessageDate: Long,
        val unreadMessagesCount: Int,
        val read: Boolean,
        val reminder: String?,
        val contact: Contact,
        val archived: Boolean,
        val url: String,
        val type: Int
    )

    class Contact(
        val id: Int,
        val name: String,
        val online: Boolean,
        val avatar: AvatarEntity? = null,
    )
}
