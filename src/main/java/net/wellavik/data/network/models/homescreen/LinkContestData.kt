/*
 * Pairs a title with a URL; either may be null.
 */
package net.wellavik.data.network.models.homescreen

data class LinkContestData(
    val title: String?,
    val url: String?
)
