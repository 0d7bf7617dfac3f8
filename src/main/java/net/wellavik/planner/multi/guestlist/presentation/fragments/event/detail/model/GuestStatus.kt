/*
 * Wraps a guest status so it can be used as a GuestListGroup, whose id is the status value and
 * which can never be edited.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model

import androidx.annotation.Keep
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup

@Keep
data class GuestStatus(val status: Guest.Status): GuestListGroup {
    override val id: Int = status.value
    /**
     * Reading name always throws, so callers must take the label from status instead.
     */
    override val name: String
        get() = throw IllegalAccessException("Use GuestStatus.status to get the actual name")
    override fun canEdit(): Boolean = false
}
