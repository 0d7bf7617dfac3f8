/*
 * Holds the display text, background image URLs, button target and optional tracking data for one
 * shop card.
 */
package shop

import net.wellavik.launcher.presentation.homescreen.model.trackingparams.TrackingParams
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

data class ShopEntity(
  val title: String,
  val description: String,
  val backgroundOriginal: String,
  val backgroundRetina: String,
  val buttonTitle: String,
  val buttonUrl: String,
  val buttonClickTracking: TrackingParams?,
  val cardShowTracking: GoogleAnalyticsEvent?
)
