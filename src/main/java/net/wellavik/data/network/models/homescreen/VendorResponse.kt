/*
 * Extends CardData, and both vendor counts arrive as nullable strings rather than numbers, next to
 * the items, button and contest data.
 */
package net.wellavik.data.network.models.homescreen

data class VendorResponse(
    val totalVendors: String?,
    val title: String?,
    val button: LinkData?,
    val hiredVendors: String?,
    val items: List<VendorDataItem>?,
    val contest: ContestVendorsData?
) : CardData()
