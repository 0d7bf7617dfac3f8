/*
 * Shared id, name and edit check for guest lists, menus, groups and tables.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

@Keep
interface GuestListGroup {
    val id: Int
    val name: String
    fun canEdit(): Boolean

    companion object {
        /**
         * Fixed at -1 and readable only through getNoneValue.
         */
        private val NONE_VALUE = -1

        fun getNoneValue() = NONE_VALUE
    }
}
