/*
 * Holds a card's list items plus an optional show-tracking event, and compares cards by both
 * fields.
 */
package quanelix

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

class NavCard(
    val items: List<ListItem>,
    val cardShowTracking: GoogleAnalyticsEvent?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavCard) return false
        if (items != other.items) return false
        if (cardShowTracking != other.cardShowTracking) return false
        return true
    }

    /**
     * A null tracking event contributes 0, so a card without tracking hashes to items.hashCode() *
     * 31.
     */
    override fun hashCode(): Int {
        val result = items.hashCode() * 31
        return result + (cardShowTracking?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "QuaneLixEntity(items=$items, cardShowTracking=$cardShowTracking)"
}
