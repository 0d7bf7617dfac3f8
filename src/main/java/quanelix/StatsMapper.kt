/*
 * Maps stats network responses into NavCard and ListItem values, substituting empty defaults for
 * missing data instead of failing.
 */
package quanelix

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.StatsData
import net.wellavik.data.network.models.homescreen.StatsItem
import net.wellavik.data.network.models.homescreen.StatsResponse

object StatsMapper {

    /**
     * A null response yields an empty card with no tracking event.
     */
    fun toStatsEntity(statsData: StatsData): NavCard =
        statsData.response?.responseToEntity() ?: NavCard(
            items = emptyList(),
            cardShowTracking = null,
        )

    /**
     * Null entries in items are dropped; a missing items list gives an empty list, and missing
     * show tracking gives null.
     */
    fun StatsResponse.responseToEntity(): NavCard = NavCard(
        items = items?.mapNotNull { it?.itemToEntity() } ?: ArrayList(),
        cardShowTracking = trackingParams?.show
            ?.convert(GoogleAnalyticsEvent::class),
    )

    fun StatsItem.itemToEntity(): ListItem = ListItem(
        title = this.title.orEmpty(),
        reminder = this.label.orEmpty(),
        status = secondaryLabel.orEmpty(),
        url = this.url.orEmpty(),
        type = try {
            // A null type is parsed as an empty string, and any exception thrown while parsing
            // falls back to ItemKind.OTHER.
            ItemKind.fromString(this.type.orEmpty())
        } catch (e: Exception) {
            ItemKind.OTHER
        },
    )
}
