/*
 * Carries a menu section's optional title and optional list of menu items across a Parcel.
 * writeToParcel writes the title, then a presence flag, then the item count and each item.
 * createFromParcel reads them back in that same order, so both sides must change together.
 */
package net.wellavik.launcher.presentation.homescreen.model.menu

import android.os.Parcel
import android.os.Parcelable

data class MenuSection(
    val title: String?,
    val children: List<MenuItem>?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MenuSection> {
        override fun createFromParcel(parcel: Parcel) = MenuSection(
            title = parcel.readString(),
            children = if (parcel.readInt() == 0) {
                null
            } else {
                ArrayList<MenuItem>().apply {
                    repeat(parcel.readInt()) {
                        add(MenuItem.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<MenuSection?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The let block ends with forEach and so returns Unit, never null, which means the elvis
        // branch runs only when children is null.
        children?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
    }
}
