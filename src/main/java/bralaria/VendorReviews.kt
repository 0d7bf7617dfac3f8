/*
 * Holds a titled list of hired vendors, a title and subtitle, an optional button group and
 * tracking params, and moves them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: vendorsTitle, vendors, title,
 * subtitle, buttons, trackingParams. Each nullable nested object is preceded by an int flag, 0 for
 * null and 1 for present. Nested objects write and read themselves through their own writeToParcel
 * and createFromParcel.
 */
package bralaria

import android.os.Parcel
import android.os.Parcelable

import net.wellavik.launcher.presentation.homescreen.model.trackingparams.TrackingParams
import net.wellavik.launcher.presentation.bralaria.model.VendorReviewsHiredVendor

data class VendorReviews(
    val vendorsTitle: String?,
    val vendors: List<VendorReviewsHiredVendor>?,
    val title: String?,
    val subtitle: String?,
    val buttons: VendorReviewsButtonGroup?,
    val trackingParams: TrackingParams?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vendorsTitle)
        // A null list writes only 0. Otherwise the flag 1 comes first, then the size, then each
        // vendor. Two vendors give 1, 2, vendor, vendor. An empty list gives 1, 0 and reads back
        // as an empty list rather than null.
        if (vendors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(vendors.size)
            vendors.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(title)
        parcel.writeString(subtitle)
        if (buttons == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            buttons.writeToParcel(parcel, flags)
        }
        if (trackingParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trackingParams.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VendorReviews> {
        override fun createFromParcel(parcel: Parcel): VendorReviews {
            return VendorReviews(
                vendorsTitle = parcel.readString(),
                vendors = if (parcel.readInt() == 0)
                    null
                else {
                    // This count sets how many vendor records are consumed, so it must match the
                    // size written before them or every later field is misread.
                    val length = parcel.readInt()
                    (0 until length).map {
                        VendorReviewsHiredVendor.createFromParcel(parcel)
                    }
                },
                title = parcel.readString(),
                subtitle = parcel.readString(),
                buttons = if (parcel.readInt() == 0)
                    null
                else
                    VendorReviewsButtonGroup.createFromParcel(parcel),
                trackingParams = if (parcel.readInt() == 0)
                    null
                else
                    TrackingParams.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<VendorReviews?> {
            return arrayOfNulls(size)
        }
    }
}
