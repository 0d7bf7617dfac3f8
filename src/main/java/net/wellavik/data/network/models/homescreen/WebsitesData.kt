/*
 * Wraps a single nullable WebsitesResponse, so an absent response arrives here as null.
 */
package net.wellavik.data.network.models.homescreen

data class WebsitesData(
    val response: WebsitesResponse?
)
