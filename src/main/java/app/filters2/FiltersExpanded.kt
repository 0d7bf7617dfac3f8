/*
 * Holds the mapped filter groups with their tracking data, and defines the type strings that
 * FiltersExpandedMapper compares against when choosing group and item types.
 */
package app.filters2

import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

data class FiltersExpanded(
    val filters: List<ExpandableFilterGroup>?,
    val trackingInfo: NativeDataTracking?
) {

    companion object {
        val distanceKey = "distance"
        val availabilityKey = "availability"
        val faqKey = "faq"
        val cityKey = "city"
        val priceKey = "price"
        val capacityKey = "capacity"
        val venuesKey = "venues"
        /**
         * diversityKey and diversityFilterKey hold the same string, so either one matches a
         * "diversity" type.
         */
        val diversityKey = "diversity"
        val faqsKey = "faqs"
        val popularPriceRangeKey = "popularPriceRange"
        val capacityRangeKey = "capacityRange"
        val diversityFilterKey = "diversity"
    }
}
