/*
 * Holds click-tracking attributes; @SerializedName maps each hyphenated JSON key, such as
 * "data-track-c", onto a camelCase property, with dataTrackV and dataTrackNi read as Int and every
 * other value as String, all nullable.
 */
package net.wellavik.data.network.models.homescreen

import com.google.gson.annotations.SerializedName

data class TrackClickData (
    @SerializedName("data-track-c")
    val dataTrackC: String?,

    @SerializedName("data-track-a")
    val dataTrackA: String?,

    @SerializedName("data-track-l")
    val dataTrackL: String?,

    @SerializedName("data-track-v")
    val dataTrackV: Int?,

    @SerializedName("data-track-ni")
    val dataTrackNi: Int?,

    @SerializedName("data-vendor-id")
    val dataVendorId: String?,

    @SerializedName("data-href")
    val dataHref: String?,

    @SerializedName("data-thumb-id")
    val dataThumbId: String?,

    @SerializedName("data-origin-zone")
    val dataOriginZone: String?

)
