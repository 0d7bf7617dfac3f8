/*
 * Describes one website entry; every field except the layout integer is nullable.
 */
package net.wellavik.data.network.models.homescreen

data class WebsitesDataItem(
    val name: String?,
    val layout: Int,
    val thumbDesktop: String?,
    val thumbMobile: String?,
    val link: LinkData?
)
