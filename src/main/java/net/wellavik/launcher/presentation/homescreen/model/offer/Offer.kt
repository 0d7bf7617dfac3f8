/*
 * Holds one deal shown on the home screen and flattens it into a Parcel as five strings followed
 * by two int flags. createFromParcel reads fields in exactly the order writeToParcel writes them.
 * Because checked is a mutable constructor property, changing it also changes equals and hashCode.
 */
package net.wellavik.launcher.presentation.homescreen.model.offer

import android.os.Parcel
import android.os.Parcelable

data class Offer(
    val id: String,
    val name: String,
    val title: String,
    val description: String,
    val image: String,
    val isNewDeal: Boolean,
    var checked: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            // Each `!!` throws NullPointerException if the parcel yields a null string, so every
            // text field must have been written non-null.
            return Offer(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                image = parcel.readString()!!,
                isNewDeal = parcel.readInt() != 0,
                checked = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeInt(if (isNewDeal) 1 else 0)
        // checked is written as well, so a selection made on this instance survives the round
        // trip.
        parcel.writeInt(if (checked) 1 else 0)
    }
}
