package app.details

/**
 * Every URL is nullable, so any variant may have no image.
 */
sealed class ImageSource {
    data class Legacy(
        val imageUrl: String?
    ) : ImageSource()

    data class Horizontal(
        val bigImageUrl: String?,
        val smallImageUrl: String?
    ) : ImageSource()

    data class Vertical(
        val bigImageUrl: String?,
        val smallImageUrl: String?
    ) : ImageSource()
}
