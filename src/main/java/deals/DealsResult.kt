package deals

import com.bravatec.android.lib.base.extensions.convert
import dealsmodel.Deal
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.DealsData

/**
 * The deals card: its heading, the link to all deals, the deals offered and the show tracking.
 */
data class DealsResult(
    val title: String,
    val description: String,
    val linkTitle: String,
    val linkUrl: String,
    val items: List<Deal>,
    val event: GoogleAnalyticsEvent?
)

/**
 * A deal without an id can't be opted into, so it is left out.
 */
fun DealsData.toDealsResult(): DealsResult = DealsResult(
    title = response?.title.orEmpty(),
    description = response?.description.orEmpty(),
    linkTitle = response?.link?.title.orEmpty(),
    linkUrl = response?.link?.url.orEmpty(),
    items = response?.items?.mapNotNull { item ->
        item.id?.let { Deal(it, item.title ?: item.name.orEmpty(), item.description.orEmpty(), item.image.orEmpty()) }
    } ?: emptyList(),
    event = response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
)
