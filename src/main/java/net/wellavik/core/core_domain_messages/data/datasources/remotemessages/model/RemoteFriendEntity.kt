/*
 * Remote friend with a conversation URL and an avatar that reuses RemoteAvatarEntity; all fields
 * default to null.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

class RemoteFriendEntity(
    val id: Int? = null,
    val name: String? = null,
    val conversationUrl: String? = null,
    val avatar: RemoteAvatarEntity? = null,
)
