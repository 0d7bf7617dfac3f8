/*
 * Pairs a list of pending guests with their tracking data; both fields have defaults, so an empty
 * response can be built with no arguments.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.pending.model

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking
import net.wellavik.planner.multi.guestlist.presentation.commons.model.PendingGuest

@Keep
data class PendingGuestsResponse(
    val guests: List<PendingGuest> = emptyList(),
    val trackingInfo: NativeDataTracking = NativeDataTracking()
)
