/*
 * Immutable holder for the guest form's data: the events and groups to choose from, an optional
 * guest (null when there is none), a share link and tracking data.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.manageguest.model.guestinfo

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

@Keep
data class FormInfo(
    val eventList: List<FormInfoGuestEvent>,
    val groupList: List<Group>,
    val guestInfo: FormInfoGuest?,
    val shareUrl: String,
    val trackingInfo: NativeDataTracking,
) {
    @Keep
    data class Group(
        val id: Int,
        val name: String
    )
}
