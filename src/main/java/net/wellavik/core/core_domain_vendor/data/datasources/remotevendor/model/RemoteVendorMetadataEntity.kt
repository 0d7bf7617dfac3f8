/*
 * Holds one page of remote vendor search results: paging figures, the resolved location, vendor
 * items, suggestions, spotlight entries, impression tracking strings and a banner. Every top-level
 * property is nullable, so any section may be absent and each consumer must handle that.
 */
package net.wellavik.core.core_domain_vendor.data.datasources.remotevendor.model

import com.google.gson.JsonElement
import json.JsonField

class RemoteVendorMetadataEntity(
    val totalItems: Int?,
    val itemsPerPage: Int?,
    val numPage: Int?,
    val location: City?,
    val isBroadSearch: Int?,
    val items: List<RemoteProviderEntity.Vendor>?,
    val suggest: RemoteSuggestVendorEntity?,
    val spotlight: Spotlight?,
    val trackImpressions: List<String>?,
    val sectorId: String?,
    val groupId: String?,
    val banner: Banner?
) {
    class Spotlight(
        val items: List<SpotlightItem>?
    )

    /**
     * Three identifier fields carry a JsonField annotation that names a second key. trackingParams
     * stays an untyped Gson JsonElement, so its structure is left to whoever reads it.
     */
    class SpotlightItem(
        @JsonField(value = "companyId", alternate = ["idEmpresa"])
        val companyId: String?,
        @JsonField(value = "companyName", alternate = ["nombreEmpresa"])
        val companyName: String?,
        @JsonField(value = "mainPhoto", alternate = ["fotoPrincipal"])
        val mainPhoto: String?,
        val url: String?,
        val buttonUrl: String?,
        val reviews: Review?,
        val trackingParams: JsonElement?
    )

    /**
     * numReviews is a String while reviewsRatio is an Int, so the count must be parsed before any
     * arithmetic.
     */
    class Review(
        val showStarsInResultsList: Boolean?,
        val reviewsVisibleForVendor: Boolean?,
        val reviewsRatio: Int?,
        val numReviews: String?
    )

    /**
     * clickable is the only property here with a default value, which is true.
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

    class Link(
        val title: String,
        val url: String
    )

    class Availability(
        val icon: String?,
        val label: String?,
        val availableDates: List<Int>?,
        @JsonField(value = "numAvailableDates", alternate = ["numDatesAvailables"]) val numAvailableDates: Int?
    )

    /**
     * Banner and its Link declare non-nullable properties, unlike the other nested classes.
     */
    class Banner(
        val icon: String,
        val link: Link,
        val title: String
    )
}
