/*
 * Holds one dress entry whose id, image and url are all nullable strings.
 */
package net.wellavik.data.network.models.homescreen

data class DressesItemData(
    val id: String?,
    val img: String?,
    val url: String?
)
