/*
 * Pairs a Guest list with a GuestGroup list; both default to empty, so either may be left out.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.addguest.model

import androidx.annotation.Keep
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestGroup

@Keep
data class AddGuestsResponse(
    val guests: List<Guest> = emptyList(),
    val groups: List<GuestGroup> = emptyList()
)
