/*
 * Title and url are required, displayUrl is optional, and highlighted is a non-null flag.
 */
package net.wellavik.data.network.models.homescreen

data class WebsiteData(
    val title: String,
    val url: String,
    val displayUrl: String?,
    val highlighted: Boolean
)
