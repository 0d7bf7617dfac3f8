/*
 * Wraps one NativeDataTracking value as the tracking data carried with an event form.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.event.form.model

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

@Keep
data class EventFormTrackingInfo(val trackingInfo: NativeDataTracking)
