/*
 * Describes a table option by size bounds and shape. isSelected is the only var; being a
 * constructor property, flipping it changes equals and hashCode.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.addtable.model

import androidx.annotation.Keep
import app.resources3.ResourceIdsC
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestTable

@Keep
data class TableItem(
    val maxSize: Int = 0,
    val minSize: Int = 0,
    val size: Int = 0,
    val type: GuestTable.Type = GuestTable.Type.GENERIC,
    var isSelected: Boolean = false
){
    /**
     * Recomputed per read; GENERIC and unlisted types fall back to the generic icon.
     */
    val icon: Int
        get() = when (type) {
            GuestTable.Type.ROUND -> ResourceIdsC.roundTableIcon
            GuestTable.Type.SQUARE -> ResourceIdsC.squareTableIcon
            GuestTable.Type.RECTANGULAR -> ResourceIdsC.rectangularTableIcon
            GuestTable.Type.RECTANGULAR_ONE_SIDE -> ResourceIdsC.rectangularOneSideTableIcon
            else -> ResourceIdsC.genericTableIcon
        }

}
