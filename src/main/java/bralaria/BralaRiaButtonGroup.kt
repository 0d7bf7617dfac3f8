package bralaria

import android.os.Parcel
import android.os.Parcelable

/**
 * Pair of optional buttons, main and close, carried inside BralaRia.
 */
data class BralaRiaButtonGroup(
    val main: BralaRiaButton?,
    val close: BralaRiaButton?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each button is preceded by a presence flag, 0 for null and 1 otherwise, and main always
     * comes before close; the reader depends on both.
     */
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

    companion object CREATOR : Parcelable.Creator<BralaRiaButtonGroup> {
        /**
         * Reads the same flag-then-button sequence, main first, so a null main still leaves close
         * correctly aligned.
         */
        override fun createFromParcel(parcel: Parcel): BralaRiaButtonGroup {
            return BralaRiaButtonGroup(
                main = if (parcel.readInt() == 0)
                    null
                else
                    BralaRiaButton.createFromParcel(parcel),
                close = if (parcel.readInt() == 0)
                    null
                else
                    BralaRiaButton.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<BralaRiaButtonGroup?> {
            return arrayOfNulls(size)
        }
    }
}
