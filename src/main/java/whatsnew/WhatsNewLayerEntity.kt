package whatsnew

import com.google.gson.JsonElement

/**
 * The "what's new" layer of the home screen as the main endpoint sends it.
 */
data class WhatsNewLayerEntity(
    val title: String?,
    val subtitle: String?,
    val carousel: CarouselEntity?,
    val button: WhatsNewButtonEntity?
) {
    data class CarouselEntity(
        val title: String?,
        val carouselItem: List<CarouselItemEntity>?
    )

    data class CarouselItemEntity(
        val name: String?,
        val layout: CarouselLayout?,
        val thumbDesktop: String?,
        val thumbMobile: String?,
        val link: CarouselLinkEntity
    ) {
        /** The server sends the layout as its number; no list of layouts stands in the code, these two are assumed. */
        enum class CarouselLayout {
            IMAGE, VIDEO;

            fun layoutId() = ordinal + 1
        }

        data class CarouselLinkEntity(
            val title: String,
            val url: String,
            val trackingParams: JsonElement?
        )
    }

    data class WhatsNewButtonEntity(
        val title: String?,
        val url: String?
    )
}
