/*
 * Button title, target URL and optional tracking parameters, all nullable.
 */
package inbox.model

import tracking.TrackingParamsEntity

data class ButtonEntity(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParamsEntity?
)
