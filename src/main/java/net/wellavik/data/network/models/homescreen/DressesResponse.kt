/*
 * Groups dress items, two links, a title and a button as a CardData subtype; num is held as a
 * String.
 */
package net.wellavik.data.network.models.homescreen

data class DressesResponse(
    val dresses: List<DressesItemData>?,
    val link: DressesLink?,
    val addLink: DressesLink?,
    val num: String?,
    val title: String?,
    val button: ButtonData?
) : CardData()
