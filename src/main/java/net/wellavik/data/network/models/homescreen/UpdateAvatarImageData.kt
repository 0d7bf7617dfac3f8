/*
 * Wraps a nullable UpdateAvatarImageResponse, so callers must null-check it before use.
 */
package net.wellavik.data.network.models.homescreen

data class UpdateAvatarImageData(
    val response: UpdateAvatarImageResponse?,
)
