/*
 * Bundles a "view all" title and URL with a list of offers and writes them to a Parcel. The offers
 * list cannot be null, so only a count precedes the items and there is no presence flag. For
 * example, an empty list writes 0 and reads back as an empty ArrayList.
 */
package net.wellavik.launcher.presentation.homescreen.model.offer

import android.os.Parcel
import android.os.Parcelable

data class SpecialOffer(
    val viewAllTitle: String,
    val viewAllUrl: String,
    val offers: List<Offer>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SpecialOffer> {
        override fun createFromParcel(parcel: Parcel): SpecialOffer {
            return SpecialOffer(
                viewAllTitle = parcel.readString()!!,
                viewAllUrl = parcel.readString()!!,
                offers = ArrayList<Offer>().apply {
                    // The stored count decides how many Offer records are read. A count of 2, for
                    // example, consumes two blocks of five strings and two ints.
                    repeat(parcel.readInt()) {
                        add(Offer.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SpecialOffer?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(viewAllTitle)
        parcel.writeString(viewAllUrl)
        offers.let {
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }
}
