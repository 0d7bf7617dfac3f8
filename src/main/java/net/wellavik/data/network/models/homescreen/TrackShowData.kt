/*
 * Holds view-tracking attributes under the same first five hyphenated keys that TrackClickData
 * maps, without its vendor, href, thumb and origin-zone fields.
 */
package net.wellavik.data.network.models.homescreen

import com.google.gson.annotations.SerializedName

data class TrackShowData (
    @SerializedName("data-track-c")
    val dataTrackC: String?,

    @SerializedName("data-track-a")
    val dataTrackA: String?,

    @SerializedName("data-track-l")
    val dataTrackL: String?,

    @SerializedName("data-track-v")
    val dataTrackV: Int?,

    @SerializedName("data-track-ni")
    val dataTrackNi: Int?
)
