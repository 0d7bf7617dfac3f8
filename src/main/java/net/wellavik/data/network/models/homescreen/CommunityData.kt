/*
 * Wrapper that holds a community card response, which may be absent.
 */
package net.wellavik.data.network.models.homescreen

data class CommunityData(
    val response: CommunityResponse?
)
