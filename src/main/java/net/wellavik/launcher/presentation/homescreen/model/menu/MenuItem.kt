/*
 * Models one menu entry, possibly with nested child entries, and writes it to and restores it from
 * a Parcel. Strings and badge are written directly, type and submenu are preceded by a 0 or 1
 * presence flag, and trackingParams goes through writeSerializable. createFromParcel reads the
 * same fields in the same order and calls itself for each child.
 */
package net.wellavik.launcher.presentation.homescreen.model.menu

import android.os.Parcel
import android.os.Parcelable
import json.JsonField
import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

data class MenuItem(
    var title: String?,
    var icon: String?,
    var url: String?,
    var type: Type?,
    var badge: Int,
    val submenu: List<MenuItem>?,
    val trackingParams: GoogleAnalyticsEvent?
): Parcelable {

    /**
     * value is what the mapper matches against the entity's type string, while parcels store the
     * constant name instead.
     */
    enum class Type(val value: String) {
        @JsonField("feedback")
        FEEDBACK("feedback"),

        @JsonField("cmp")
        CMP("cmp")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(url)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constant name is stored so Type.valueOf can restore it; renaming a constant
            // makes valueOf throw on parcels holding the old name.
            parcel.writeString(type?.name)
        }
        parcel.writeInt(badge)
        if (submenu == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(submenu.size)
            for (item in submenu) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeSerializable(trackingParams)
    }

    companion object CREATOR : Parcelable.Creator<MenuItem> {
        override fun createFromParcel(parcel: Parcel): MenuItem {
            return MenuItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else mutableListOf<MenuItem>().apply {
                    // writeToParcel puts the count ahead of the children, so two children read
                    // size 2 and then call createFromParcel twice.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        this.add(MenuItem.createFromParcel(parcel))
                    }
                },
                parcel.readSerializable() as GoogleAnalyticsEvent?
            )
        }

        override fun newArray(size: Int): Array<MenuItem?> {
            return arrayOfNulls(size)
        }
    }
}
