package app.whatsnew.model

/**
 * A "what's new" carousel item as the carousel shows it: the page it opens, its title and image,
 * and whether it takes the wide slot.
 */
data class CarouselItemModel(
    val url: String?,
    val title: String?,
    val image: String?,
    val isHorizontalItem: Boolean,
)
