package q20

import net.wellavik.data.network.models.homescreen.ElnoRiaData

/**
 * Each missing field becomes an empty string, so the entity never holds null.
 */
fun ElnoRiaData.toEntity(): ElnoRiaEntity {
    return ElnoRiaEntity(
        title = title.orEmpty(),
        subtitle = subtitle.orEmpty(),
        buttonTitle = buttonTitle.orEmpty(),
        imageUrl = imageUrl.orEmpty()
    )
}
