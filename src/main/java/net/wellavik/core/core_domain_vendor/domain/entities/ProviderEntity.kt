/*
 * Plain holder classes for favourites, messages, suggestions, vendor categories, cities, vendors
 * and filters, nested in an outer class that has no state of its own. Each group class pairs a
 * list of items with a Gson JsonElement of tracking info. None are data classes, so two instances
 * compare by identity, not by their field values.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

import com.google.gson.JsonElement

/**
 * Entities:
 *  - Favorites
 *  - Messages
 *  - Suggest
 *  - Vendors
 */
class ProviderEntity {
    /**
     * Unlike the other groups, items here may be null, and trackingInfo is a var that can be
     * replaced after the object is built.
     */
    class FavouriteGroup(
        val sectionTitle: String?,
        val totalItems: Int?,
        val button: LinkEntity?,
        val items: List<Favourite>?,
        var trackingInfo: JsonElement?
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
     * hasPendingMessages and pendingMessages are separate fields, and nothing here keeps them
     * consistent, so a reader should check both. trackingInfo is mutable here too.
     */
    class MessageGroup(
        val sectionTitle: String?,
        val hasPendingMessages: Boolean?,
        val button: LinkEntity?,
        val pendingMessages: PendingMessages?,
        val items: List<Message>?,
        var trackingInfo: JsonElement?
    )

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

    class PendingMessages(
        val title: String?,
        val link: String?
    )

    /**
     * items cannot be null, so an empty result needs an empty list.
     */
    class SuggestGroup(
        val items: List<Suggest>,
        val trackingInfo: JsonElement?
    )

    class Suggest(
        val id: String?,
        val display: String?,
        val url: String?,
        val groupId: String?,
        val sectorId: String?,
        val type: String?,
        val counter: String?
    )

    class VendorCategoryGroup(
        val items: List<VendorCategory>,
        val trackingInfo: JsonElement?
    )

    /**
     * subCategories holds this same type, so categories form a tree of any depth. A null list and
     * an empty list both mean a leaf.
     */
    class VendorCategory(
        val id: String?,
        val groupId: String?,
        val sectorId: String?,
        val thumb: String?,
        val title: String?,
        val descSector: String?,
        val subCategories: List<VendorCategory>?,
        val highlighted: Boolean?
    )

    class CityGroup(val items: List<City>, val trackingInfo: JsonElement?)
    /**
     * clickable is the only non-null flag and defaults to true when it is left out. The other
     * flags are nullable and have no default.
     */
    class City(
        val home: Boolean?,
        val townId: String?,
        val townName: String?,
        val regionId: String?,
        val regionName: String?,
        val geozoneId: String?,
        val geozoneName: String?,
        val geoPreferencesId: String?,
        val resultType: String?,
        val nearToMe: Boolean?,
        val removeFilters: Boolean?,
        val clickable: Boolean = true
    )

    class VendorGroup(
        val items: List<Vendor>,
        val trackingInfo: JsonElement?
    )

    /**
     * disposition is nullable but defaults to false, so a named-argument call can leave it out
     * while it can still be set to null explicitly.
     */
    class Vendor(
        val companyId: String?,
        val companyName: String?,
        val companySummary: String?,
        val mainPhoto: String?,
        val logo: String?,
        val outstanding: String?,
        val discount: Int?,
        val numPhotos: Int?,
        val categoryName: String?,
        val townName: String?,
        val provinceName: String?,
        val guests: String?,
        val price: String?,
        val priceText: String?,
        val disposition: Boolean? = false,
        val isFavorite: Boolean?,
        val favoriteCategoryId: String?,
        val url: String?,
        val buttonUrl: String?,
        val numPromos: Int?,
        val numVideos: Int?,
        val num3DTours: Int?,
        val reviews: VendorMetadataEntity.Review?,
        val images: Images?,
        val trackingClicks: String?,
        val trackingParams: JsonElement?
    ) {
        // link is required and non-null, while urlList may be null.
        class Images(
            val urlList: List<String>?,
            val link: Link
        ) {
            class Link(val background: String?, val title: String?, val icon: String?)
        }
    }

    /**
     * The list field is named item although it holds many filter groups.
     */
    class Filters(
        val item: List<FilterGroupEntity>,
        val trackingInfo: JsonElement?
    )
}
