/*
 * Holds show-tracking values, the first five fields of TrackClickTracking, all nullable.
 */
package net.wellavik.launcher.tracking.model

data class TrackShowTracking(
    val dataTrackC: String?,
    val dataTrackA: String?,
    val dataTrackL: String?,
    val dataTrackV: Int?,
    val dataTrackNi: Int?
)
