/*
 * Holds one optional string value of a given Type for the event named by eventId; id may be null
 * and value defaults to null.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto

import androidx.annotation.Keep

@Keep
data class FormEventProperty(val id: Int?, val value: String? = null, val type: Type, val eventId: Int) {

    @Keep
    enum class Type {
        ATTENDANCE, TABLE, MENU, LIST
    }

    companion object {
        const val AGE_BABY_ID = 3
        const val AGE_CHILD_ID = 2
        const val AGE_ADULT_ID = 1
    }
}
