/*
 * Maps the network model to the card entity. Each missing nested field becomes an empty string, so
 * only the tracking event can be null.
 */
package homescreen.realwedding

import com.bravatec.android.lib.base.extensions.convert

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.RealWeddingData

/**
 * A null response gives an entity with every string empty and no tracking event.
 */
fun RealWeddingData.toEntity() =
    RealWeddingEntity(
        title = response?.title.orEmpty(),
        description = response?.description.orEmpty(),
        backgroundOriginal = response?.background?.original.orEmpty(),
        backgroundRetina = response?.background?.retina.orEmpty(),
        buttonText = response?.button?.title.orEmpty(),
        buttonUrl = response?.button?.url.orEmpty(),
        cardShowTracking = response?.trackingParams?.show?.convert(GoogleAnalyticsEvent::class),
    )
