/*
 * Models the data behind the provider directory screens: vendors, cities, categories, search
 * suggestions and filters, most of them wrapped in a group class that pairs a list of items with
 * tracking data. The nested types are plain JSON-backed holders, and @JsonField maps wire keys
 * that differ from the property names. Only the vendor's tracking data needs extra work. It stays
 * a raw JsonElement until the trackingParams getter decodes it into TrackingParams and its Click.
 */
package net.wellavik.launcher.presentation.screens.providers.commons.model

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.bravatec.android.lib.base.interfaces.Converter
import json.JsonField
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.launcher.presentation.screens.providers.filters.model.FilterGroup
import net.wellavik.launcher.presentation.screens.providers.vendors.models.DirectoryVendorMetadata

@Keep
class Provider : Converter {
    /**
     * Every field has a default, so a partial payload still builds. disposition defaults to false,
     * clickable to true, and isVendorSnippetExpanded is the only non-null flag, starting at false.
     * The var fields can be changed after parsing.
     */
    @Keep
    class Vendor(
        val companyId: String? = null,
        var companyName: String? = null,
        val companySummary: String? = null,
        val mainPhoto: String? = null,
        val logo: String? = null,
        val outstanding: String? = null,
        val discount: Int? = null,
        val numPhotos: Int? = null,
        val categoryName: String? = null,
        val townName: String? = null,
        val provinceName: String? = null,
        val guests: String? = null,
        val price: String? = null,
        val priceText: String? = null,
        val disposition: Boolean? = false,
        val url: String? = null,
        val buttonUrl: String? = null,
        val numPromos: Int? = null,
        val numVideos: Int? = null,
        val num3DTours: Int? = null,
        var isFavorite: Boolean? = null,
        val favoriteCategoryId: Int? = null,
        val reviews: DirectoryVendorMetadata.Review? = null,
        val images: Images? = null,
        val trackingClicks: String? = null,
        @JsonField(
            "trackingParams"
        ) val trackingParameters: JsonElement? = null,
        var clickable: Boolean? = true,
        var pinLocationText: String? = null,
        var pinLocationIcon: String? = null,
        var suggestButton: DirectoryLink? = null,
        var suggestNearTitle: String? = null,
        var suggestNearItem: Item? = null,
        var availability: Availability? = null,
        var isVendorSnippetExpanded: Boolean = false,
    ) : Converter {

        /**
         * @property icon icon to use
         * @property label label to show
         * @property numAvailableDates Number of available dates
         * @property availableDates Numbers with dates available
         * */
        @Keep
        class Availability(
            var icon: String?,
            var label: String?,
            var numAvailableDates: Int?,
            var availableDates: List<Int>?,
        )

        /**
         * urlList and link are both nullable, so callers must handle a missing photo list or link.
         */
        @Keep
        class Images(
            val urlList: List<String>?,
            val link: Link?,
        ) {
            @Keep
            class Link(
                val background: String?,
                val title: String?,
                val icon: String?,
            )
        }

        /**
         * title, counter and url all default to null, so an empty Item can be built and checked
         * with isValid.
         */
        @Keep
        class Item(
            var title: String?
                    = null,
            var counter: String?
                    = null,
            var url: String?
                    = null,
        ) {
            /**
             * Requires both title and url to be non-null and non-empty; counter is ignored. For
             * example, title "A" with url "" gives false.
             */
            fun isValid() =
                !title.isNullOrEmpty() && !url.isNullOrEmpty()
        }

        @Keep
        class Review(
            val showStarsInResultsList: Boolean?,
            val reviewsVisibleForVendor: Boolean?,
            val reviewsRatio: Int?,
            val numReviews: String?,
        )

        /**
         * A computed getter with no backing field, so it decodes trackingParameters again on every
         * read. It returns null when that raw element is null.
         */
        val trackingParams : TrackingParams?
            get() =
                trackingParameters?.let {
                    /**
                     * Parses the raw "trackingParams" JSON into a TrackingParams, whose click
                     * carries the mapped data-* keys.
                     */
                    it.jsonTo(TrackingParams::class)
                }

    }

    /**
     * clickable is non-null and defaults to true, while home, nearToMe and removeFilters stay null
     * unless set.
     */
    @Keep
    class City(
        var home: Boolean?
        = null,
        val townId: String? = null,
        var townName: String? = null,
        val regionId: String? = null,
        val regionName: String? = null,
        val geozoneId: String? = null,
        val geozoneName: String? = null,
        val resultType: String? = null,
        var clickable: Boolean = true,
        val geoPreferencesId: String? = null,
        var nearToMe: Boolean? = null,
        var removeFilters: Boolean? = null,
    )

    /**
     * CityGroup and Filters keep typed NativeDataTracking, while the other groups keep their
     * tracking info as raw JsonElement.
     */
    @Keep
    class CityGroup(
        val items: List<City>,
        val trackingInfo: NativeDataTracking?,
    )

    /**
     * Recursive: subCategories holds more VendorCategory nodes, and null is distinct from an empty
     * list.
     */
    @Keep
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

    @Keep
    class VendorCategoryGroup(
        val items: List<VendorCategory>,
        val trackingInfo: JsonElement?,
    )

    @Keep
    class Filters(
        val item: List<FilterGroup>,
        val trackingInfo: NativeDataTracking?,
    )

    /**
     * type is kept as a plain String, not as the Type enum.
     */
    @Keep
    class Suggest(
        val id: String?,
        val display: String?,
        val url: String?,
        val groupId: String?,
        val sectorId: String?,
        val type: String?,
        val counter: String?,
    ) {
        /**
         * Each constant carries its lowercase wire string in value.
         */
        @Keep
        enum class Type(
            val value: String
        ) {
            SECTOR("sector"),
            GROUP("group"),
            VENDOR("vendor")
        }
    }

    @Keep
    class SuggestGroup(
        val items: List<Suggest>,
        val trackingInfo: JsonElement?,
    )

    @Keep
    class VendorGroup(
        val items: List<Vendor>,
        val trackingInfo: JsonElement?,
    )

    @Keep
    class TrackingParams(
        val click: Click?
    )

    @Keep
    @Suppress("ConstructorParameterNaming")
    class Click(
        @JsonField(
            "data-id-empresa"
        ) val companyId: String? = null,
        @JsonField(
            "data-id-escaparate"
        ) val storeFrontId: String? = null,
        @JsonField(
            "data-origin-zone"
        ) var originId: String? = null,

        @JsonField(
            "data-track-c"
        ) val category: String? = null,
        @JsonField(
            "data-track-a"
        ) val action: String? = null,
        @JsonField(
            "data-track-l"
        ) val label: String? = null,
        @JsonField(
            "data-track-v"
        ) val value: Int? = null,
        @JsonField(
            "data-track-ni"
        ) val nonInteractor: Int? = null,
        @JsonField(
            "data-track-cds"
        ) val customDimensions: String? = null,
    )

}
