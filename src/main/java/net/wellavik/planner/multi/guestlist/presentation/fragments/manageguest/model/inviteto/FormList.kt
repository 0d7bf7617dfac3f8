/*
 * Pairs an id with a name; defaults of -1 and empty string allow a no-argument instance.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.inviteto

import androidx.annotation.Keep

@Keep
data class FormList(
        val id: Int = -1,
        val name: String = ""
)
