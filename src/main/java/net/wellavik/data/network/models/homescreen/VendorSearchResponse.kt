/*
 * Card data that lists search items plus a bottom link, and both may be null.
 */
package net.wellavik.data.network.models.homescreen

data class VendorSearchResponse(
    val items: List<VendorSearchItemData>?,
    val bottomLink: LinkData?
) : CardData()
