/*
 * Models a paged vendor directory response: paging counters, a city location, vendor results,
 * suggestions, a spotlight block, a banner and raw tracking JSON. The location getters forward
 * single fields of the city and return null when it is absent. getPageTitle converts trackingInfo
 * into NativeDataTracking through the Converter interface's jsonTo and returns its title.
 */
package net.wellavik.launcher.presentation.screens.providers.vendors.models

import androidx.annotation.Keep

import com.google.gson.JsonElement
import com.bravatec.android.lib.base.interfaces.Converter

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.launcher.presentation.screens.providers.commons.model.DirectoryLink
import net.wellavik.launcher.presentation.screens.providers.commons.model.Provider

/**
 * trackingInfo is a var, so it can be replaced after construction, and getPageTitle reads whatever
 * value it holds when called.
 */
@Keep
class DirectoryVendorMetadata(
    val totalItems: Int?,
    val itemsPerPage: Int?,
    val numPage: Int?,
    val location: Provider.City?,
    val isBroadSearch: Int?,
    val items: List<Provider.Vendor>?,
    val suggest: SuggestVendor?,
    val spotlight: Spotlight?,
    val trackImpressions: List<String>?,
    val sectorId: String?,
    val groupId: String?,
    val banner: Banner?,
    var trackingInfo: JsonElement?,
) : Converter {

    /**
     * Function to get the GeoZoneName from its entity type
     */
    fun getGeozoneName(): String? {
        // The safe call returns null both when location is missing and when the city has no
        // geozone name.
        return location?.geozoneName
    }

    /**
     * Function to get the geoPreferencesId from its entity type
     */
    fun getGeoPreferencesId(): String? {
        return location?.geoPreferencesId
    }

    /**
     * Function to get the townName from its entity type
     */
    fun getTownName(): String? {
        return location?.townName
    }

    /**
     * Function to get the regionName from its entity type
     */
    fun getRegionName(): String? {
        return location?.regionName
    }

    /**
     * Function to retrieve page title sent by tracking info
     */

    fun getPageTitle(): String? {
        if (trackingInfo != null) {
            // jsonTo comes from the Converter interface; its result is treated as nullable, so the
            // title is read with a safe call.
            val item = trackingInfo!!.jsonTo<NativeDataTracking>(NativeDataTracking::class)
            return item?.title
        }
        return null
    }


    @Keep
    class Spotlight(
        val items: List<SpotlightItem>?
    )

    @Keep
    class Banner(
        val icon: String,
        val link: Link,
        val title: String
    )

    /**
     * Banner.link resolves to this nested Link, because no other Link is imported here; both of
     * its fields are non-null.
     */
    @Keep
    class Link(
        val title: String,
        val url: String
    )

    @Keep
    class SpotlightItem(
        val companyId: String?,
        val companyName: String?,
        val mainPhoto: String?,
        val url: String?,
        val buttonUrl: String?,
        val reviews: Provider.Vendor.Review?,
        val trackingParams: JsonElement?
    )

    @Keep
    class Review(
        val showStarsInResultsList: Boolean?,
        val reviewsVisibleForVendor: Boolean?,
        val reviewsRatio: Int?,
        val numReviews: String?
    )

    /**
     * Suggestions reuse Provider.Vendor for their entries and DirectoryLink for the button, and
     * near nests title, counter and url rows.
     */
    @Keep
    class SuggestVendor(
        val title: String?,
        val icon: String?,
        val button: DirectoryLink?,
        val items: List<Provider.Vendor>?,
        val near: Near?
    )

    @Keep
    class Near(
        val title: String?,
        val items: List<NearItem>?
    )

    @Keep
    class NearItem(
        val title: String?,
        val counter: String?,
        val url: String?
    )
}
