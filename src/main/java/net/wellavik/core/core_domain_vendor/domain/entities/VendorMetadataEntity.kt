/*
 * Holds one page of vendor search results. It carries paging counts, the resolved location, a
 * vendor list, optional suggestion and spotlight blocks, impression tracking strings and a banner.
 * The nested classes model those sub-blocks, and most of their properties are nullable.
 */
package net.wellavik.core.core_domain_vendor.domain.entities

import com.google.gson.JsonElement

/**
 * Only trackingInfo is declared var, so it alone can be reassigned after construction; all other
 * properties are read-only.
 */
class VendorMetadataEntity(
    val totalItems: Int?,
    val itemsPerPage: Int?,
    val numPage: Int?,
    val location: City?,
    val isBroadSearch: Int?,
    val items: List<ProviderEntity.Vendor>?,
    val suggest: SuggestVendorEntity?,
    val spotlight: Spotlight?,
    val trackImpressions: List<String>?,
    val sectorId: String?,
    val groupId: String?,
    val banner: Banner?,
    var trackingInfo : JsonElement?
    ) {

    /**
     * Unlike most nested types here, Banner requires a non-null icon, link and title when it is
     * constructed.
     */
    class Banner(
        val icon: String,
        val link: Link,
        val title: String
    )

    class Availability(
        val icon: String?,
        val label: String?,
        val availableDates: List<Int>?,
        val numAvailableDates: Int?
    )

    class Review(
        val showStarsInResultsList: Boolean?,
        val reviewsVisibleForVendor: Boolean?,
        val reviewsRatio: Int?,
        val numReviews: String?
    )

    class Spotlight(
        val items: List<SpotlightItem>?
    )


    class SpotlightItem(
        val companyId: String?,
        val companyName: String?,
        val mainPhoto: String?,
        val url: String?,
        val buttonUrl: String?,
        val reviews: Review?,
        val trackingParams: JsonElement?
    )

    /**
     * clickable is the only non-null City property and defaults to true when a caller omits it.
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
        val clickable: Boolean = true,
    )

    class Link(
        val title: String,
        val url: String
    )
}
