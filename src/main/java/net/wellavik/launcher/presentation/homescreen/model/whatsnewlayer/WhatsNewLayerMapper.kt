/*
 * Maps a WhatsNewLayerEntity into the WhatsNewLayer presentation model and turns each carousel
 * item into a CarouselItem with a nested Link.
 */
package net.wellavik.launcher.presentation.homescreen.model.whatsnewlayer

import com.bravatec.android.lib.base.classes.Link
import com.google.gson.JsonObject
import whatsnew.WhatsNewLayerEntity
import whatsnew.WhatsNewLayer

fun WhatsNewLayerEntity.getMap(): WhatsNewLayer {
    return WhatsNewLayer(
        layerTitle = this.title,
        subtitle = this.subtitle,
        carousel = with(this.carousel) {
            // A Carousel is built even when the entity's carousel is null, and its title and items
            // are then null; the Button below is built the same way.
            WhatsNewLayer.Carousel(
                title = this?.title,
                items = this?.carouselItem?.map {
                    // Layout is looked up by enum constant name, so a name with no matching
                    // constant makes valueOf throw IllegalArgumentException. The link URL fills
                    // both url and link.url, and missing tracking parameters become an empty
                    // JsonObject.
                    WhatsNewLayer.CarouselItem(
                        title = it.name,
                        layout = it.layout?.name?.let { name ->
                            WhatsNewLayer.CarouselItem.Layout.valueOf(name)
                        },
                        image = it.thumbMobile,
                        url = it.link.url,
                        link = Link(
                            title = it.link.title,
                            url = it.link.url,
                            trackingParams = it.link.trackingParams ?: JsonObject()
                        )
                    )
                }
            )
        },
        button = with(this.button) {
            WhatsNewLayer.Button(
                title = this?.title,
                url = this?.url
            )
        }
    )
}
