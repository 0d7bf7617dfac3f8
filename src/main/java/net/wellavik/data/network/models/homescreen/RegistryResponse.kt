/*
 * Holds the registry card's optional title, description, link and background as a CardData.
 */
package net.wellavik.data.network.models.homescreen

data class RegistryResponse(
    val title: String?,
    val description: String?,
    val link: LinkData?,
    val background: BackgroundData?
) : CardData()
