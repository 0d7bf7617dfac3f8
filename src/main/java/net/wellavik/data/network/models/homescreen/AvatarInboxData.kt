package net.wellavik.data.network.models.homescreen

/**
 * Represents the data model for an user inbox avatar.
 *
 * @property photoUrl Url to the profile picture.
 * @property colorHex Color as a hex string.
 * @property initial Initial to display.
 */
data class AvatarInboxData(
    val photoUrl: String?,
    val colorHex: String?,
    val initial: String?
)
