/*
 * Carries a single non-null image string as a read-only value.
 */
package net.wellavik.data.network.models.homescreen

data class UpdateCoverImageResponse(
    val img: String
)
