/*
 * Website entry with a required title, url and highlight flag; only displayUrl may be null.
 */
package net.wellavik.domain.homescreen.main.model

data class WebsiteEntity(
    val title: String,
    val url: String,
    val displayUrl: String?,
    val highlighted: Boolean
)
