/*
 * Alert whose type, title, subtitle and url are required, while delay and image are optional.
 */
package net.wellavik.data.network.models.homescreen

data class AlertData(
    val type: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val appearanceDelay: Long?,
    val imageUrl: String?
)
