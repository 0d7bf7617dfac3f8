/*
 * Holds the data for one guest list card: text, counted items, two image URLs, a link, and
 * optional tracking for link clicks and for showing the card.
 */
package guestlist

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.launcher.presentation.homescreen.model.trackingparams.TrackingParams

// data model
data class GuestListCard (
    val title: String,
    val description: String,
    val items :List<GuestCount>,
    val originalImageUrl: String,
    val retinaImageUrl: String,
    val linkTitle: String,
    val linkUrl: String,
    val linkClickTracking: TrackingParams?,
    val cardShowTracking: GoogleAnalyticsEvent?
) {
    /**
     * Prints under the name GuestListEntity and lists all nine fields in declaration order.
     */
    override fun toString(): String =
        "GuestListEntity(title=$title, description=$description, items=$items, originalImageUrl=$originalImageUrl" +
            ", retinaImageUrl=$retinaImageUrl, linkTitle=$linkTitle, linkUrl=$linkUrl, linkClickTracking=$linkClickTracking" +
            ", cardShowTracking=$cardShowTracking)"
}
