/*
 * Describes one review card as plain values: its texts, links, image and a vendor range, plus an
 * optional event tracked when the card is shown.
 */
package review

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

/**
 * Only cardShowTracking may be null; every other field is non-null.
 */
data class ReviewEntity(
	val resume: String,
	val reviewVendorMin: Int,
	val reviewVendorMax: Int,
	val title: String,
	val vendor: String,
	val reviewTitle: String,
	val image: String,
	val link: String,
	val legendTitle: String,
	val legend: String,
	val moreVendorsURL: String,
	val mainTitle: String,
	val moreVendorsTitle: String,
	val cardShowTracking: GoogleAnalyticsEvent?,
)
