package app.dressesmodel

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

/**
 * The dresses card: its caption, the list's label with the dress count, the list's page and the
 * dresses shown, and the card's show tracking.
 */
data class DressCard(
    val title: String?,
    val label: String,
    val count: Int,
    val url: String?,
    val items: List<DressItem>,
    val analyticsEvent: GoogleAnalyticsEvent?
)
