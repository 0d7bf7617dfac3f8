/*
 * Carries a button's title, url and optional tracking params across a Parcel. writeToParcel emits
 * the two strings, then a 0/1 presence flag, then the tracking params. createFromParcel reads them
 * back in exactly that order, so adding a field means changing both sides together.
 */
package bralaria

import android.os.Parcel
import android.os.Parcelable

import net.wellavik.launcher.presentation.homescreen.model.trackingparams.TrackingParams

data class VendorReviewsButton(
    val title: String?,
    val url: String?,
    val trackingParams: TrackingParams?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        // readString restores a null string as null, so only the tracking params, being an object,
        // need an explicit flag.
        if (trackingParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trackingParams.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VendorReviewsButton> {
        override fun createFromParcel(parcel: Parcel): VendorReviewsButton {
            return VendorReviewsButton(
                title = parcel.readString(),
                url = parcel.readString(),
                trackingParams = if (parcel.readInt() == 0)
                    null
                else
                    TrackingParams.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<VendorReviewsButton?> {
            return arrayOfNulls(size)
        }
    }
}
