/*
 * Writes the main button and then the close button, each behind its own 0/1 flag. It rebuilds them
 * in that order by delegating to VendorReviewsButton's parcel code. These bytes sit inside
 * VendorReviews' parcel data, so this layout must stay in step with that reader.
 */
package bralaria

import android.os.Parcel
import android.os.Parcelable

/**
 * Pair of optional buttons, main and close, carried inside VendorReviews.
 */
data class VendorReviewsButtonGroup(
    val main: VendorReviewsButton?,
    val close: VendorReviewsButton?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (main == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            main.writeToParcel(parcel, flags)
        }
        if (close == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            close.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VendorReviewsButtonGroup> {
        override fun createFromParcel(parcel: Parcel): VendorReviewsButtonGroup {
            // Either button may be absent on its own. A group with only a close button writes 0,
            // then 1 and the close button's fields.
            return VendorReviewsButtonGroup(
                main = if (parcel.readInt() == 0)
                    null
                else
                    VendorReviewsButton.createFromParcel(parcel),
                close = if (parcel.readInt() == 0)
                    null
                else
                    VendorReviewsButton.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<VendorReviewsButtonGroup?> {
            return arrayOfNulls(size)
        }
    }
}
