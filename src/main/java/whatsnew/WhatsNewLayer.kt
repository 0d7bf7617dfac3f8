/*
 * Models the what's new layer as nested data classes: a title and subtitle, a carousel of items,
 * and one button.
 */
package whatsnew

import com.bravatec.android.lib.base.classes.Link

/**
 * The "what's new" layer as the home screen shows it.
 */
data class WhatsNewLayer(
    val layerTitle: String?,
    val subtitle: String?,
    val carousel: Carousel,
    val button: Button
) {
    data class Carousel(
        val title: String?,
        val items: List<CarouselItem>?
    )

    data class CarouselItem(
        val title: String?,
        val layout: Layout?,
        val image: String?,
        val url: String?,
        val link: Link
    ) {
        /**
         * An item's layout may be null, so neither IMAGE nor VIDEO can be assumed.
         */
        enum class Layout { IMAGE, VIDEO }
    }

    data class Button(
        val title: String?,
        val url: String?
    )
}
