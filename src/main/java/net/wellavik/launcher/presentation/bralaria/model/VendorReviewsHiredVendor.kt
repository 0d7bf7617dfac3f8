/*
 * Carries one hired vendor's name, image, category, link and optional analytics event across a
 * Parcel so it can travel in intents or bundles. writeToParcel and createFromParcel must use the
 * same field order.
 */
package net.wellavik.launcher.presentation.bralaria.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

@Keep
class VendorReviewsHiredVendor(
    val name: String?,
    val image: String?,
    val categoryName: String?,
    val url: String?,
    val tracking: GoogleAnalyticsEvent?
) : Parcelable {

    /**
     * Writes the four strings first, then the event; createFromParcel reads them back in exactly
     * this sequence, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(categoryName)
        parcel.writeString(url)
        // The event goes in through Java serialization rather than as a Parcelable, and a null
        // event is written as null.
        parcel.writeSerializable(tracking)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VendorReviewsHiredVendor> {
        /**
         * The cast keeps a null event null.
         */
        override fun createFromParcel(parcel: Parcel): VendorReviewsHiredVendor {
            return VendorReviewsHiredVendor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as GoogleAnalyticsEvent?
            )
        }

        override fun newArray(size: Int): Array<VendorReviewsHiredVendor?> {
            return arrayOfNulls(size)
        }
    }
}
