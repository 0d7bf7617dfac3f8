/*
 * Holds a guest suggestion; every default together gives an empty entry with id -1.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo

import androidx.annotation.Keep

@Keep
data class FormInfoGuestSuggestion(
        val id: Int = -1,
        val name: String = "",
        val lastName: String = "",
        val email: String = ""
) {
    /**
     * With lastName empty only name is returned, so no trailing space appears; name Ann and
     * lastName Lee give "Ann Lee".
     */
    override fun toString(): String = "$name $lastName".takeIf { lastName.isNotEmpty() } ?: name
}
