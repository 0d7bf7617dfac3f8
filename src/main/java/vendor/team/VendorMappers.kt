/*
 * Converts network homescreen vendor models into the vendor-team domain entities.
 * toVendorTeamEntity hands a present response to responseToVendorTeamEntity. That function maps
 * each item through toVendorTeamItemEntity and the contest through toContestVendorsEntity, which
 * in turn maps its link. Absent values become empty strings, zero counts, empty lists or null, so
 * the resulting entities never need the network types.
 */
package vendor.team

import com.bravatec.android.lib.base.extensions.convert

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.ContestVendorsData
import net.wellavik.data.network.models.homescreen.LinkContestData
import net.wellavik.data.network.models.homescreen.VendorData
import net.wellavik.data.network.models.homescreen.VendorDataItem
import net.wellavik.data.network.models.homescreen.VendorResponse

fun ContestVendorsData.toContestVendorsEntity(): ContestVendorsEntity {
    return ContestVendorsEntity(
        text = text,
        link = link?.toLinkContestEntity()
    )
}

fun LinkContestData.toLinkContestEntity(): LinkContestEntity {
    return LinkContestEntity(
        title = title,
        url = url
    )
}

/**
 * When response is null, returns a placeholder with null title, zero counts, empty button strings,
 * no items, no contest and no tracking, so callers always get an entity.
 */
fun VendorData.toVendorTeamEntity(): VendorTeamEntity {
    return this.response?.let {
        responseToVendorTeamEntity(it)
    } ?: VendorTeamEntity(null, 0, 0, "", "", emptyList(), null, cardShowTracking = null)
}

/**
 * Counts come from toInt() on the response values and default to 0 when absent; button title and
 * URL default to "". The show tracking params go through convert into a GoogleAnalyticsEvent, and
 * a missing chain leaves cardShowTracking null.
 */
fun responseToVendorTeamEntity(
    vendorResponse: VendorResponse
): VendorTeamEntity =
    VendorTeamEntity(
        title = vendorResponse.title,
        bookedVendorCount = vendorResponse.hiredVendors?.toInt() ?: 0,
        totalVendorCount = vendorResponse.totalVendors?.toInt() ?: 0,
        ctlButtonTitle = vendorResponse.button?.title ?: "",
        ctlButtonUrl = vendorResponse.button?.url ?: "",
        items = vendorResponse.items?.map {
            it.toVendorTeamItemEntity()
        } ?: emptyList(),
        contest = vendorResponse.contest?.toContestVendorsEntity(),
        cardShowTracking = vendorResponse.trackingParams?.show?.convert(GoogleAnalyticsEvent::class),
    )

/**
 * Every nullable string becomes "" via orEmpty. categoryUrl fills both vendorUrl and categoryUrl,
 * and numFavorites defaults to 0 when absent.
 */
fun VendorDataItem.toVendorTeamItemEntity() = VendorTeamItemEntity(
    title = name.orEmpty(),
    imageUrl = image.orEmpty(),
    vendorUrl = categoryUrl.orEmpty(),
    editLink = editUrl.orEmpty(),
    removeLink = removeUrl.orEmpty(),
    categoryId = categoryId.orEmpty(),
    categoryIcon = categoryIcon.orEmpty(),
    categoryThumb = categoryThumb.orEmpty(),
    categoryDescription = categoryDescription.orEmpty(),
    categoryUrl = categoryUrl.orEmpty(),
    categoryUrlTools = categoryUrlTools.orEmpty(),
    canAdd = canAdd,
    numFavorites = numFavorites?.toInt() ?: 0
)
