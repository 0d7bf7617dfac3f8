/*
 * Carries one click's tracking fields and lets them cross an Android Parcel. getJavascript builds
 * a script call from five of them, or returns null if any is missing; vendorId, href, thumbId and
 * originZone only travel in the parcel. The writer and the creator must keep the same field order.
 */
package net.wellavik.launcher.presentation.homescreen.model.trackingparams

import android.os.Parcel
import android.os.Parcelable

data class TrackClick(
    val category: String?,
    val action: String?,
    val label: String?,
    val value: Int?,
    val nonInteraction: Int?,
    val vendorId: String?,
    val href: String?,
    val thumbId: String?,
    val originZone: String?
) : Parcelable {

    private fun areParamsValid(): Boolean {
        // Empty strings count as missing, so an empty label alone yields no script.
        return !category.isNullOrEmpty() && !action.isNullOrEmpty() && !label.isNullOrEmpty() && nonInteraction != null && value != null
    }

    /**
     * nonInteraction comes before value: category a, action b, label c, value 5 and nonInteraction
     * 1 give ga_trackEventAll('a', 'b', 'c', 1, 5);
     */
    fun getJavascript() =
        if (areParamsValid())
            "ga_trackEventAll('$category', '$action', '$label', $nonInteraction, $value);"
        else null


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeString(action)
        dest.writeString(label)
        // A nullable int is written as flag 0 alone, or as flag 1 followed by the number.
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(value)
        }
        if (nonInteraction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nonInteraction)
        }
        dest.writeString(vendorId)
        dest.writeString(href)
        dest.writeString(thumbId)
        dest.writeString(originZone)
    }

    companion object CREATOR : Parcelable.Creator<TrackClick> {
        override fun createFromParcel(source: Parcel): TrackClick = TrackClick(
            category = source.readString(),
            action = source.readString(),
            label = source.readString(),
            value = if (source.readInt() == 0) null else source.readInt(),
            nonInteraction = if (source.readInt() == 0) null else source.readInt(),
            vendorId = source.readString(),
            href = source.readString(),
            thumbId = source.readString(),
            originZone = source.readString()
        )

        override fun newArray(size: Int): Array<TrackClick?> {
            return arrayOfNulls(size)
        }
    }
}
