/*
 * Maps network homescreen website data into website entities. toWebsiteEntity converts the whole
 * response, handing each item to toWebsiteItemEntity and each link to toLinkEntity. Missing names,
 * titles and descriptions become empty strings, while other optional parts stay null. Layout
 * counts as horizontal only when it equals the HORIZONTAL layout value.
 */
package website

import tracking.toTrackingParams
import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.LayoutType
import net.wellavik.data.network.models.homescreen.LinkData
import net.wellavik.data.network.models.homescreen.WebsitesData
import net.wellavik.data.network.models.homescreen.WebsitesDataItem

/**
 * A link object is built even when the source link is null; it then has an empty title and URL and
 * null tracking params.
 */
internal fun WebsitesDataItem.toWebsiteItemEntity(): WebsiteItemEntity = WebsiteItemEntity(
    name = name ?: "",
    isHorizontal = layout == LayoutType.HORIZONTAL.value,
    thumbDesktop = thumbDesktop ?: "",
    thumbMobile = thumbMobile ?: "",
    link = WebsiteItemEntity.WebsiteItemLink(
        title = link?.title ?: "",
        url = link?.url ?: "",
        trackingParams = link?.trackingParams?.toTrackingParams()
    )
)

internal fun LinkData.toLinkEntity() = WebsiteCardData.WebsiteLinkEntity(
    title = title,
    url = url
)

/**
 * Picks the response type whose value equals response.type. If nothing matches, or the response is
 * null, the type is EMPTY, so an unknown type string maps to EMPTY.
 */
internal fun WebsitesData.toWebsiteEntity() = WebsiteCardData(
    type = WebsiteCardData.WebsiteResponseType.values().firstOrNull { type ->
        type.value == response?.type
    } ?: WebsiteCardData.WebsiteResponseType.EMPTY,
    templateId = response?.templateId,
    isHorizontal = response?.layout == LayoutType.HORIZONTAL.value,
    title = response?.title ?: "",
    description = response?.description ?: "",
    numVisits = response?.numVisits,
    link = response?.link?.toLinkEntity(),
    editLink = response?.editLink?.toLinkEntity(),
    shareLink = response?.shareLink?.toLinkEntity(),
    thumbDesktop = response?.thumbDesktop,
    thumbMobile = response?.thumbMobile,
    thumbLegacy = response?.thumbLegacy,
    items = response?.items?.map { it.toWebsiteItemEntity() },
    trackingParams = response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
)
