/*
 * Gson-mapped filter entry that can also be passed through an Android Parcel. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Nullable fields are
 * flattened on the way out, so a parcelled copy may differ from the original.
 */
package net.wellavik.launcher.commons.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProvidersFilter(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("groupId")
    var groupId: String? = null,

    @SerializedName("sectorId")
    var sectorId: String? = null,

    @SerializedName("count")
    var count: Int? = null,

    @SerializedName("current")
    var current: Boolean? = null
) : Parcelable {

    /**
     * Must mirror writeToParcel field for field. Reading in any other order shifts every later
     * value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(groupId)
        parcel.writeString(sectorId)
        // A plain int has no null, so a null count is written as 0 and is read back as 0, not
        // null.
        parcel.writeInt(count ?: 0)
        // Encodes the flag as 1 or 0. Null and false both become 0, so both are restored as false.
        parcel.writeInt(if (current == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The object is named CREATOR because Parcelable requires that name for the framework to find
     * this factory.
     */
    companion object CREATOR : Parcelable.Creator<ProvidersFilter> {
        override fun createFromParcel(parcel: Parcel): ProvidersFilter {
            return ProvidersFilter(parcel)
        }

        override fun newArray(size: Int): Array<ProvidersFilter?> {
            return arrayOfNulls(size)
        }
    }
}
