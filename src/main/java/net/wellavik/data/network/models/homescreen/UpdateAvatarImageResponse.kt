/*
 * Read-only holder pairing a non-null image string with a role string.
 */
package net.wellavik.data.network.models.homescreen

data class UpdateAvatarImageResponse(
    val img: String,
    val role: String
)
