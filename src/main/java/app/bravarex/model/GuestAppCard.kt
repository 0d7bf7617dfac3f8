package app.bravarex.model

/**
 * The guests app card: its texts, the button's url, the background image in two densities and
 * the album of the guests' photos (empty until they share some).
 */
data class GuestAppCard(
    val title: String?,
    val subtitle: String?,
    val buttonTitle: String?,
    val buttonUrl: String,
    val imageUrl: String?,
    val retinaImageUrl: String?,
    val albumItems: List<GuestAppAlbumItem>
)

/**
 * One photo of the album: its image and the url a tap opens.
 */
data class GuestAppAlbumItem(
    val imageUrl: String,
    val url: String
)
