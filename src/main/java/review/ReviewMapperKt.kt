/*
 * Maps a network review response to a ReviewEntity, using empty strings and zeros wherever a value
 * is missing.
 */
package review

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.ReviewData

/**
 * If response is null, every text becomes an empty string, both vendor bounds become 0 and
 * cardShowTracking stays null, because each safe-call chain stops at its first null.
 */
fun ReviewData.toEntity() = ReviewEntity(
	resume = response?.resume?.label.orEmpty(),
	reviewVendorMin = response?.resume?.value1 ?: 0,
	reviewVendorMax = response?.resume?.value2 ?: 0,
	title = response?.title.orEmpty(),
	vendor = response?.vendor.orEmpty(),
	reviewTitle = response?.reviewTitle.orEmpty(),
	image = response?.image.orEmpty(),
	link = response?.link.orEmpty(),
	legendTitle = response?.legendTitle.orEmpty(),
	legend = response?.legend.orEmpty(),
	moreVendorsURL = response?.moreVendorsURL.orEmpty(),
	mainTitle = response?.mainTitle.orEmpty(),
	moreVendorsTitle = response?.moreVendorsTitle.orEmpty(),
	cardShowTracking = response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class),
)
