/*
 * User name and avatar held by CommunityEntity.
 */
package app.homescreen.entity

import net.wellavik.domain.homescreen.avatar.model.AvatarEntity

data class UserEntity(
    val name: String?,
    val avatar: AvatarEntity?
)
