/*
 * Immutable data for a real-wedding card: title and description, two background image variants, a
 * button label and link, and an optional show-tracking event.
 */
package homescreen.realwedding

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

data class RealWeddingEntity(
    val title: String,
    val description: String,
    val backgroundOriginal: String,
    val backgroundRetina: String,
    val buttonText: String,
    val buttonUrl: String,
    val cardShowTracking: GoogleAnalyticsEvent?,
)
