/*
 * Holds the nullable response models for vendors, vendor categories, favourites, messages, cities
 * and suggestions under one holder class. Vendor and its Images declare a key and an alternate key
 * through @JsonField, while the other models declare no keys and so match on their property names
 * alone. Vendor reuses a review model from RemoteVendorMetadataEntity, and the favourite and
 * message groups both use RemoteLinkEntity for their buttons.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

import com.google.gson.JsonElement
import json.JsonField

/**
 * The holder has no members of its own, and its classes are nested rather than inner, so each one
 * is built without an instance of RemoteProviderEntity.
 */
class RemoteProviderEntity {
    class Vendor(
        @JsonField(value = "companyId", alternate = ["idEmpresa"])
        val companyId: String?,
        @JsonField(value = "companyName", alternate = ["nombreEmpresa"])
        val companyName: String?,
        @JsonField(value = "companySummary", alternate = ["resumenEmpresa"])
        val companySummary: String?,
        @JsonField(value = "mainPhoto", alternate = ["fotoPrincipal"])
        val mainPhoto: String?,
        @JsonField(value = "logo", alternate = ["logotipo"])
        val logo: String?,
        @JsonField(value = "outstanding", alternate = ["destacado"])
        val outstanding: String?,
        @JsonField(value = "discount", alternate = ["descuento"])
        val discount: Int?,
        @JsonField(value = "numPhotos", alternate = ["numFotos"])
        val numPhotos: Int?,
        @JsonField(value = "categoryName", alternate = ["nombreCategoria"])
        val categoryName: String?,
        @JsonField(value = "townName", alternate = ["nombrePoblacion"])
        val townName: String?,
        @JsonField(value = "provinceName", alternate = ["nombreProvincia"])
        val provinceName: String?,
        @JsonField(value = "guests", alternate = ["invitados"])
        val guests: String?,
        @JsonField(value = "price", alternate = ["precio"])
        val price: String?,
        @JsonField(value = "priceText", alternate = ["precioString"])
        val priceText: String?,
        @JsonField(value = "disposition", alternate = ["desposicionada"])
        val disposition: Boolean? = false,
        @JsonField(value = "isFavorite", alternate = ["favorito"])
        val isFavorite: Boolean?,
        @JsonField(value = "favoriteCategoryId", alternate = ["idCategFavorito"])
        val favoriteCategoryId: Int?,
        val url: String?,
        val buttonUrl: String?,
        val numPromos: Int?,
        val numVideos: Int?,
        val num3DTours: Int?,
        val reviews: RemoteVendorMetadataEntity.Review?,
        val images: Images?,
        val trackingClicks: String?,
        val trackingParams: JsonElement?
    ) {
        // urls is keyed as urlList with urls as its alternate. link is the only non-nullable
        // property among these models, so Kotlin code reads it without a null check.
        class Images(
            @JsonField(value = "urlList", alternate = ["urls"])
            val urls: List<String>?,
            val link: Link,
        ) {
            /**
             * All three parts are independent optional strings, so a link can have a title with no
             * icon or background.
             */
            class Link(
                val background: String?,
                val title: String?,
                val icon: String?
            )
        }
    }

    /**
     * This is a tree: subCategories holds more VendorCategory nodes, and a null or empty list
     * marks a leaf, so code that walks it must recurse.
     */
    class VendorCategory(
        val id: String?,
        val groupId: String?,
        val sectorId: String?,
        val thumb: String?,
        val title: String?,
        val descSector: String?,
        val subCategories: List<VendorCategory>?,
        val highlighted: Boolean?,
    )

    /**
     * totalItems is its own field rather than items.size, so the two can differ, for example a
     * total of 12 with only 3 items listed.
     */
    class FavouriteGroup(
        val sectionTitle: String?,
        val totalItems: Int?,
        val button: RemoteLinkEntity?,
        val items: List<Favourite>?
    )

    class Favourite(
        val title: String?,
        val description: String?,
        val url: String?,
        val image: String?,
        val icon: String?,
        val booked: Boolean?
    )

    /**
     * hasPendingMessages and pendingMessages are set independently, so the flag can be true while
     * pendingMessages is null.
     */
    class MessageGroup(
        val sectionTitle: String?,
        val hasPendingMessages: Boolean?,
        val button: RemoteLinkEntity?,
        val pendingMessages: PendingMessages?,
        val items: List<Message>?
    )

    class PendingMessages(val title: String?, val link: String?)

    /**
     * The id is an Int here, while vendors elsewhere in this holder use String ids.
     */
    class Message(
        val id: Int?,
        val status: String?,
        val url: String?,
        val image: String?,
        val vendor: String?,
        val timestamp: Long?,
        val subject: String?,
        val text: String?
    )

    /**
     * The town, region and geozone ids are strings, and resultType is a free string rather than an
     * enum.
     */
    class City(
        val home: Boolean?,
        val townId: String?,
        val townName: String?,
        val regionId: String?,
        val regionName: String?,
        val geozoneId: String?,
        val geozoneName: String?,
        val resultType: String?
    )

    /**
     * counter is a String, not a number, so code must parse it before doing any arithmetic.
     */
    class Suggest(
        val id: String?,
        val display: String?,
        val url: String?,
        val groupId: String?,
        val sectorId: String?,
        val type: String?,
        val counter: String?
    )
}
