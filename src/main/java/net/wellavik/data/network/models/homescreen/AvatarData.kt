package net.wellavik.data.network.models.homescreen

/**
 * Represents the data model for an user avatar.
 *
 * @property name Name to display.
 * @property initial Initials to display.
 * @property userId User id.
 * @property colorHex Color as a hex string.
 * @property urlPhoto Url to the profile picture.
 */
data class AvatarData(
    val name: String?,
    val initial: String?,
    val userId: Int,
    val colorHex: String,
    val urlPhoto: String?
)
