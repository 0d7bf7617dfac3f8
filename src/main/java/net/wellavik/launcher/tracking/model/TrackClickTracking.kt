/*
 * Holds click-tracking values; every field is nullable, so missing entries stay null.
 */
package net.wellavik.launcher.tracking.model

data class TrackClickTracking(
    val dataTrackC: String?,
    val dataTrackA: String?,
    val dataTrackL: String?,
    val dataTrackV: Int?,
    val dataTrackNi: Int?,
    val dataVendorId: String?,
    val dataHref: String?,
    val dataThumbId: String?
)
