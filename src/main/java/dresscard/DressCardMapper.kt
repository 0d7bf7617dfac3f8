package dresscard

import app.dressesmodel.DressCard
import app.dressesmodel.DressItem
import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.DressesData

/**
 * Turns the dresses call into the card: the caption, the link's title as the list's label with the
 * count given as text (0 when it is not a number), the link's page, the dresses and the show
 * tracking.
 */
object DressCardMapper {
    fun toDressCard(data: DressesData): DressCard = DressCard(
        title = data.response?.title,
        label = data.response?.link?.title.orEmpty(),
        count = data.response?.num?.toIntOrNull() ?: 0,
        url = data.response?.link?.url,
        items = data.response?.dresses.orEmpty().map { DressItem(imageUrl = it.img, url = it.url) },
        analyticsEvent = data.response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )
}
