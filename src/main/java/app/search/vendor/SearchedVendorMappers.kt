/*
 * Converts network vendor search models into the vendor entities, replacing each missing value
 * with a default so only tracking fields stay nullable. toVendorEntity reads the response, then
 * hands each category and item to the two per-element mappers below.
 */
package app.search.vendor

import tracking.toTrackingParams

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

import net.wellavik.data.network.models.homescreen.SearchedVendorCategoryData
import net.wellavik.data.network.models.homescreen.SearchedVendorData
import net.wellavik.data.network.models.homescreen.SearchedVendorItemData

/**
 * A null response yields empty title and URL, empty lists and null tracking. Only the show part of
 * the tracking parameters is turned into a GoogleAnalyticsEvent through convert.
 */
fun SearchedVendorData.toVendorEntity(): SearchedVendorEntity =
    SearchedVendorEntity(
        title = this.response?.title.orEmpty(),
        actionUrl = this.response?.button?.url.orEmpty(),
        categories = this.response?.categories?.map { it.toCategoryEntity() } ?: arrayListOf(),
        items = this.response?.items?.map { it.toItemEntity() } ?: arrayListOf(),
        cardShowTracking =  this.response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class),
    )

/**
 * A missing rating becomes -1f, so it differs from a real rating of 0. For example, null rating,
 * numReviews, isMatch and saved give -1f, 0, false and false.
 */
fun SearchedVendorItemData.toItemEntity(): SearchedVendorItemEntity = SearchedVendorItemEntity(
    title = this.title.orEmpty(),
    imageUrl = this.image.orEmpty(),
    url = this.url.orEmpty(),
    label = this.label.orEmpty(),
    isMatch = this.isMatch ?: false,
    rating = this.rating ?: -1f,
    numReviews = this.numReviews ?: 0,
    saved = this.saved ?: false,
    trackingParams = this.trackingParams?.toTrackingParams()
)

/**
 * Each string falls back to an empty string, and the source field categId fills categoryId.
 * Tracking stays null when absent.
 */
fun SearchedVendorCategoryData.toCategoryEntity(): SearchedVendorCategoryEntity =
    SearchedVendorCategoryEntity(
        title = this.title.orEmpty(),
        thumbId = this.thumbId.orEmpty(),
        categoryId = this.categId.orEmpty(),
        categoryIcon = this.categoryIcon.orEmpty(),
        categoryURL = this.categoryURL.orEmpty(),
        categoryURLTools = this.categoryURLTools.orEmpty(),
        trackingParams = this.trackingParams?.toTrackingParams()
    )
