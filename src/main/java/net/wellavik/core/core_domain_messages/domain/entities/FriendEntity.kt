/*
 * Holds a friend's id, name, conversation link and optional avatar.
 */
package net.wellavik.core.core_domain_messages.domain.entities

class FriendEntity(
    val id: Int,
    val name: String,
    val conversationUrl: String,
    val avatar: AvatarEntity? = null
)
