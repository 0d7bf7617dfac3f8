/*
 * Holds one guest entry with its group, menu, table and list ids and a nested list of related
 * guests. Only parentId and isSelected can change after construction.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import json.JsonField
import list.model.ListItem

@Keep
data class Guest(
    override val id: Int,
    val name: String,
    val lastName: String,
    val status: Status?,
    val groupId: Int,
    val menuId: Int,
    val tableId: Int,
    val listId: Int,
    val relatedGuestList: List<Guest>,
    var parentId: Int? = null,
    var isSelected: Boolean = false
) : ListItem {

    @Keep
    enum class Status(val value: Int) {
        @JsonField("0")
        PENDING(0),

        @JsonField("1")
        ATTENDING(1),

        @JsonField("2")
        DECLINED(2),

        @JsonField("-1")
        NONE(-1);

        companion object {
            /**
             * Searches the constants in order, so a number with no match, such as 5, returns null
             * rather than throwing.
             */
            fun fromValue(value: Int) = values().find { it.value == value }
        }
    }

    override val title: String
        get() = "$name $lastName"
    val fullName: String
        get() = "$name $lastName"
    /**
     * A null status reads as 0, the PENDING value, so callers always get a number.
     */
    val statusId: Int
        get() = status?.value ?: Status.PENDING.value
}
