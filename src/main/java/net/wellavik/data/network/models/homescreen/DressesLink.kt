/*
 * Pairs a title with a url; DressesResponse uses it for both link and addLink.
 */
package net.wellavik.data.network.models.homescreen

data class DressesLink(
    val title: String?,
    val url: String?
)
