/*
 * Packs five optional tracking values into a Parcelable so they can pass between Android
 * components; writeToParcel and Creator.createFromParcel must keep the same order, three strings
 * then two flagged ints.
 */
package net.wellavik.launcher.presentation.homescreen.model.trackingparams

import android.os.Parcel
import android.os.Parcelable

data class TrackShow(
    val dataTrackC: String?,
    val dataTrackA: String?,
    val dataTrackL: String?,
    val dataTrackV: Int?,
    val dataTrackNi: Int?
): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackShow> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag (1/0) followed by the value when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataTrackC)
        parcel.writeString(dataTrackA)
        parcel.writeString(dataTrackL)
        if (dataTrackV != null) {
            parcel.writeInt(1)
            parcel.writeInt(dataTrackV)
        } else {
            parcel.writeInt(0)
        }
        if (dataTrackNi != null) {
            parcel.writeInt(1)
            parcel.writeInt(dataTrackNi)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator: Parcelable.Creator<TrackShow> {
        override fun createFromParcel(parcel: Parcel): TrackShow {
            // Each int is read only after its flag: a written 1 then 42 gives 42, while a lone 0
            // gives null and reads no further int.
            return TrackShow(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<TrackShow?> {
            return arrayOfNulls(size)
        }
    }
}
