/*
 * Models a website card as a CardData subtype, holding its metadata, links, thumbnails and an
 * optional nested list of WebsitesDataItem entries.
 */
package net.wellavik.data.network.models.homescreen

data class WebsitesResponse(
    val type: String,
    val templateId: Int?,
    val layout: Int?,
    val title: String,
    val description: String,
    val numVisits: String?,
    val link: LinkData,
    val editLink: LinkData?,
    val shareLink: LinkData?,
    val thumbDesktop: String?,
    val thumbMobile: String?,
    val thumbLegacy: String?,
    val items: List<WebsitesDataItem>?
) : CardData()
