/*
 * Holds one deal entry, with every field nullable, the id included.
 */
package net.wellavik.data.network.models.homescreen

data class DealsDataItem(
    val id: Int?,
    val name: String?,
    val title: String?,
    val description: String?,
    val image: String?
)
