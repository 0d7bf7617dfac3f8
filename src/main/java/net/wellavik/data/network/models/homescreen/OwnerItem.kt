/*
 * Describes an owner; all fields are nullable, and lastActivity can change after creation.
 */
package net.wellavik.data.network.models.homescreen

data class OwnerItem(
    val name: String?,
    val avatar: AvatarData?,
    var lastActivity: String?
)
