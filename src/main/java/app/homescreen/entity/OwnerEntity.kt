/*
 * Post author with avatar; lastActivity is a var, so it can be reassigned after mapping.
 */
package app.homescreen.entity

import net.wellavik.domain.homescreen.avatar.model.AvatarEntity

data class OwnerEntity(
    val name: String?,
    val avatar: AvatarEntity?,
    var lastActivity: String?
)
