/*
 * Carries a title, link and list of deal items as a CardData subtype.
 */
package net.wellavik.data.network.models.homescreen

data class DealsResponse(
    val title: String?,
    val description: String?,
    val link: LinkData?,
    val items: List<DealsDataItem>?
) : CardData()
