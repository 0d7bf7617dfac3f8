/*
 * Builds the recommended-vendors card state from the network data in one pass, reading every field
 * through the nullable response.
 */
package recommendedmodel

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.RecommendedVendorData
import ratings.Category
import ratings.CategoryFiltersState
import ratings.RatingItem
import tracking.toTrackingParams

/**
 * A null response still yields a card: empty texts and lists, no tracking.
 */
object VendorMapper {
    /**
     * Category positions come from list order, starting at 0: a response with categories A then B
     * gives A position 0 and B position 1.
     */
    fun map(data: RecommendedVendorData): CategoryFiltersState = CategoryFiltersState(
        listCaption = data.response?.title.orEmpty(),
        actionUrl = data.response?.button?.url.orEmpty(),
        categories = data.response?.categories?.mapIndexed { index, category -> Category(index, category.title) }.orEmpty(),
        items = data.response?.items?.map {
            // A missing rating becomes -1f and a missing review count becomes 0, while title,
            // label, image and url are copied as given.
            RatingItem(
                title = it.title,
                subtitle = it.label,
                imageUrl = it.image,
                url = it.url,
                rating = it.rating ?: -1f,
                reviewCount = it.numReviews ?: 0,
                trackingParams = it.trackingParams?.toTrackingParams()
            )
        }.orEmpty(),
        events = data.response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )
}
