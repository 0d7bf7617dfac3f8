/*
 * Models an inbox response: flags and counts, category and folder lists, and conversations that
 * each nest a Contact with a RemoteAvatarEntity. Tracking data stays an untyped Gson JsonElement
 * tree. Every property is nullable.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

import com.google.gson.JsonElement

class RemoteInboxEntity(

    val hasFriends: Boolean? = null,

    val conversationsCount: Int? = null,

    val categories: List<Item>? = null,

    val folders: List<Item>? = null,

    val conversations: List<Conversation>? = null,

    val trackingInfo: JsonElement?,

    val pendingMessages: Int? = null
) {

    /**
     * Same shape is used for both the categories and folders lists.
     */
    class Item(
        val id: Int? = null,

        val title: String? = null
    )

    /**
     * type has no default, so callers must always pass it, even if only as null.
     */
    class Conversation(
        val id: Int? = null,

        val folderId: Int? = null,

        val body: String? = null,

        val messagesCount: Int? = null,

        val lastMessageDate: Long? = null,

        val unreadMessagesCount: Int? = null,

        val read: Boolean? = null,

        val reminder: String? = null,

        val contact: Contact? = null,

        val archived: Boolean? = null,

        val url: String? = null,

        val type: Int?
    )

    class Contact(
        val id: Int? = null,

        val name: String? = null,

        val online: Boolean? = null,

        val avatar: RemoteAvatarEntity? = null
    )
}
