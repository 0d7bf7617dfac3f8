/*
 * Sealed set of image URL holders: either one nullable URL, or nullable big and small URLs marked
 * as horizontal or vertical.
 */
package app.details

sealed class ImageSource {
    data class LegacyImageSource(
        val imageUrl: String?
    ) : ImageSource()

    data class HorizontalImageSource(
        val bigImageUrl: String?,
        val smallImageUrl: String?
    ) : ImageSource()

    data class VerticalImageSource(
        val bigImageUrl: String?,
        val smallImageUrl: String?
    ) : ImageSource()
}
