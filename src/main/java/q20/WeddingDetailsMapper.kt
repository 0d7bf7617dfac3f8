/*
 * Converts WeddingDetailsData into a WeddingDetailsEntity, turning each null string field into an
 * empty string.
 */
package q20

import net.wellavik.data.network.models.homescreen.WeddingDetailsData

fun WeddingDetailsData.toEntity(): WeddingDetailsEntity {
    return WeddingDetailsEntity(
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        buttonTitle = buttonTitle.orEmpty(),
        imageUrl = imageUrl.orEmpty()
    )
}
