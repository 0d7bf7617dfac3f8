/*
 * Converts network shop data into a ShopEntity, flattening the nullable response so each text
 * field falls back to an empty string.
 */
package shop

import net.wellavik.launcher.presentation.homescreen.model.trackingparams.map
import tracking.toTrackingParams
import com.bravatec.android.lib.base.extensions.convert
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent
import net.wellavik.data.network.models.homescreen.ShopData

fun ShopData.toEntity(): ShopEntity {
  return ShopEntity(
    title = response?.title ?: "",
    description = response?.description ?: "",
    backgroundOriginal = response?.background?.original ?: "",
    backgroundRetina = response?.background?.retina ?: "",
    buttonTitle = response?.button?.title ?: "",
    buttonUrl = response?.button?.url ?: "",
    buttonClickTracking = response?.button?.trackingParams?.let {
      // Only the converted params' map is kept; both tracking fields stay null when the response
      // or its tracking data is absent.
      it.toTrackingParams().map
    },
    cardShowTracking = response?.trackingParams?.convert(GoogleAnalyticsEvent::class)
  )
}
