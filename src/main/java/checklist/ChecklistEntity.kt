/*
 * Holds the display data for one checklist card: link, task counts, button, item rows and optional
 * tracking.
 */
package checklist

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

/**
 * Only buttonUrl is a var, so it can be changed after mapping.
 */
data class ChecklistEntity(
    val actionText: String,
    val actionUrl: String,
    val numTotalTasks: Int,
    val numCompletedTasks: Int,
    val buttonText: String,
    var buttonUrl: String,
    val items: List<ChecklistItemEntity>,
    val cardShowTracking: GoogleAnalyticsEvent?
)
