/*
 * Maps the network guest list payload into the GuestListCard used by the home screen card. The
 * nested response, image, link and tracking fields are flattened into one flat object.
 */
package guestlist

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.GuestListData
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.manualClickMap
import tracking.toTrackingParams

/**
 * Missing response or fields become empty strings (and 0 counts), so callers never see null text.
 */
fun GuestListData.toEntity(): GuestListCard {
    // Tracking fields do not get the empty defaults: each stays null when any step of its chain is
    // missing.
    return GuestListCard(
        title = response?.title ?: "",
        description = response?.description ?: "",
        items = response?.items.orEmpty().map {
            GuestCount(title = it.title ?: "", counter = it.counter ?: 0, type = it.type ?: "")
        },
        originalImageUrl = response?.image?.original ?: "",
        retinaImageUrl = response?.image?.retina ?: "",
        linkTitle = response?.link?.title ?: "",
        linkUrl = response?.link?.url ?: "",
        linkClickTracking = response?.link?.trackingParams?.toTrackingParams()?.manualClickMap,
        cardShowTracking = response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )
}
