package app.dressesmodel

/**
 * One dress of the card: its picture and the page it opens.
 */
data class DressItem(
    val imageUrl: String?,
    val url: String?
)
