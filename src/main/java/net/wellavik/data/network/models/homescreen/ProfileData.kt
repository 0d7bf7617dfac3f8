/*
 * Wraps exactly one non-null ProfileResponse in its response field.
 */
package net.wellavik.data.network.models.homescreen

data class ProfileData(
    val response: ProfileResponse,
)
