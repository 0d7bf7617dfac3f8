package app.dresses.model

/**
 * One tile of the dresses list: a dress, or the placeholder ("empty") that opens the dresses page.
 */
data class DressItem(
    val id: String,
    val imageUrl: String,
    val url: String,
    val isNewDress: Boolean
)
