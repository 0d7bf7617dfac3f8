package net.wellavik.data.network.models.homescreen

/**
 * Wrapper around the guest list card payload; response is null when the body lacks it.
 */
data class GuestListData(
    val response: GuestListResponse?
)
