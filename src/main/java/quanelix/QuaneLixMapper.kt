package quanelix

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.QuaneLixData
import net.wellavik.data.network.models.homescreen.QuaneLixItem
import net.wellavik.data.network.models.homescreen.QuaneLixResponse

object QuaneLixMapper {

    /**
     * A missing response yields an empty card with no tracking instead of failing.
     */
    fun toQuaneLixEntity(quaneLixData: QuaneLixData): NavCard =
        quaneLixData.response?.responseToEntity() ?: NavCard(
            items = emptyList(),
            cardShowTracking = null,
        )

    fun QuaneLixResponse.responseToEntity(): NavCard = NavCard(
        items = items?.mapNotNull { it?.itemToEntity() } ?: ArrayList(),
        cardShowTracking = trackingParams?.show
            ?.convert(GoogleAnalyticsEvent::class),
    )

    fun QuaneLixItem.itemToEntity(): ListItem = ListItem(
        title = this.title.orEmpty(),
        reminder = this.label.orEmpty(),
        status = secondaryLabel.orEmpty(),
        url = this.url.orEmpty(),
        type = try {
            // If fromString throws for this string, the item falls back to OTHER instead of
            // failing the whole list.
            ItemKind.fromString(this.type.orEmpty())
        } catch (e: Exception) {
            ItemKind.OTHER
        },
    )
}
