/*
 * Bundles an optional show event and an optional click so both can cross an Android Parcel. The
 * show event travels through Java serialization, while the click is embedded inline after a
 * presence flag.
 */
package net.wellavik.launcher.presentation.homescreen.model.trackingparams

import android.os.Parcel
import android.os.Parcelable
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

data class TrackingParams(
    val show: GoogleAnalyticsEvent?,
    val click: TrackClick?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(show)
        if (click == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Reuses TrackClick's own layout, so createFromParcel must hand the same parcel
            // straight to TrackClick's creator.
            click.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TrackingParams> {
        override fun createFromParcel(source: Parcel): TrackingParams = TrackingParams(
            show = source.readSerializable() as GoogleAnalyticsEvent?,
            click = if (source.readInt() == 0) null else TrackClick.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<TrackingParams?> {
            return arrayOfNulls(size)
        }
    }
}
