/*
 * Pairs an optional name with an optional AvatarData; either may be null.
 */
package net.wellavik.data.network.models.homescreen

data class UserCommunityData (
    val name: String?,
    val avatar: AvatarData?
)
