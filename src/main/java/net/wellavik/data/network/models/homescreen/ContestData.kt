/*
 * Wrapper that holds a contest card response, which may be absent.
 */
package net.wellavik.data.network.models.homescreen

data class ContestData(
    val response: ContestResponse?
)
