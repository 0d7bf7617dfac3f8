package inbox.model

import tracking.TrackingParams2

/**
 * Every field may be null. trackingParams is null when the link carries none.
 */
data class ButtonEntity(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParams2?
)
