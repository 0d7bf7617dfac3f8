package ratings

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

/**
 * The recommended-vendors card: caption, button url, filter categories and the vendors shown;
 * events is the card's show tracking.
 */
data class CategoryFiltersState(
    val listCaption: String,
    val actionUrl: String,
    val categories: List<Category>,
    val items: List<RatingItem>,
    val events: GoogleAnalyticsEvent?
)
