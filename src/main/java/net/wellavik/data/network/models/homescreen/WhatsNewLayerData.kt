/*
 * Models a CardData subtype with an optional title, subtitle, button and carousel; each carousel
 * item carries a layout code, thumbnails and a nested link. Every property defaults to null, so
 * any part can be left out when building an instance.
 */
package net.wellavik.data.network.models.homescreen

import com.google.gson.JsonElement

class WhatsNewLayerData(
    val title: String? = null,
    val subtitle: String? = null,
    val carousel: Carousel? = null,
    val button: Button? = null
) : CardData() {

    class Button(
        val title: String? = null,
        val url: String? = null
    )

    class Carousel(
        val title: String? = null,
        val items: List<CarouselItem>? = null
    )

    class CarouselItem(
        val name: String? = null,
        val layout: Int? = null,
        val thumbDesktop: String? = null,
        val thumbMobile: String? = null,
        val link: Link? = null
    ) {
        /**
         * trackingParams is kept as a raw Gson JsonElement, so its structure is not fixed by this
         * class.
         */
        class Link(
            val title: String? = null,
            val url: String? = null,
            val trackingParams: JsonElement? = null
        )
    }
}
