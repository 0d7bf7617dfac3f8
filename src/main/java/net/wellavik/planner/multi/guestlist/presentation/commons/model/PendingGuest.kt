/*
 * Holds a pending guest's id, name parts and email.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

@Keep
data class PendingGuest(val id: Int, val name: String, val lastName: String, val email: String) {
    /**
     * Recomputed on each read; an empty lastName leaves a trailing space.
     */
    val fullName: String
        get() = "$name $lastName"
}
