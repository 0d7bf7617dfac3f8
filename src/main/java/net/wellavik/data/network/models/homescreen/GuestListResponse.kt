package net.wellavik.data.network.models.homescreen

/**
 * The guest list card: its counts (guests, attending, pending, seated), image and link.
 */
data class GuestListResponse(
    val title: String?,
    val description: String?,
    val items: List<GuestListItemData>?,
    val image: BackgroundData?,
    val link: LinkData?
) : CardData()
