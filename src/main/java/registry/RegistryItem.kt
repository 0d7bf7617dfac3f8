package registry

import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.RegistryData

/**
 * The registry card: heading, the link to create or open the registry, and its background image.
 */
data class RegistryItem(
    val title: String,
    val subtitle: String,
    val description: String,
    val caption: String,
    val buttonText: String,
    val url: String,
    val imageUrl: String,
    val retinaImageUrl: String?,
    val googleAnalyticsEvent: GoogleAnalyticsEvent?
)

object RegistryItemFactory {
    /**
     * The link's title is the card's call to action (button text, and the subtitle of the compact
     * layout); the description doubles as the caption.
     */
    fun create(data: RegistryData): RegistryItem = RegistryItem(
        title = data.response?.title.orEmpty(),
        subtitle = data.response?.link?.title.orEmpty(),
        description = data.response?.description.orEmpty(),
        caption = data.response?.description.orEmpty(),
        buttonText = data.response?.link?.title.orEmpty(),
        url = data.response?.link?.url.orEmpty(),
        imageUrl = data.response?.background?.original.orEmpty(),
        retinaImageUrl = data.response?.background?.retina,
        googleAnalyticsEvent = data.response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class)
    )
}
