/*
 * Home-screen card model extending CardData with vendor counts held as strings, a title, a button
 * and vendor items.
 */
package net.wellavik.data.network.models.homescreen

data class Response (
    val totalVendors: String?,
    val title: String?,
    val button: LinkData?,
    val hiredVendors: String?,
    val items: List<VendorDataItem>?
) : CardData()
