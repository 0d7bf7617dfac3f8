/*
 * Holds the home-screen menu model, an optional logout item plus optional sections, and flattens
 * it into a Parcel. writeToParcel and createFromParcel must handle fields in the same order, with
 * an int flag of 0 for null or 1 for present before each nullable field.
 */
package net.wellavik.launcher.presentation.homescreen.model.menu

import android.os.Parcel
import android.os.Parcelable

data class Menu(
    val logoutButton: MenuItem?,
    val items: List<MenuSection>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (logoutButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            logoutButton.writeToParcel(parcel, flags)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes ahead of the sections so createFromParcel knows how many to read; two
            // sections write 1, 2, then both sections.
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Menu> {
        override fun createFromParcel(parcel: Parcel): Menu {
            // Each readInt consumes a presence flag, keeping reads aligned with writes.
            val logoutButton = if (parcel.readInt() == 0) null else MenuItem.createFromParcel(parcel)
            val items = if (parcel.readInt() == 0) null else mutableListOf<MenuSection>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    this.add(MenuSection.createFromParcel(parcel))
                }
            }
            return Menu(logoutButton, items)
        }

        override fun newArray(size: Int): Array<Menu?> {
            return arrayOfNulls(size)
        }
    }
}
