/*
 * Bundles an event's identity and editability, its menu and table flags, and its tracking data
 * into one value. @Keep keeps both nested types, so they survive code shrinking.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

@Keep
data class EventFormInfo(
    val eventInfo: EventInfo,
    val settings: Settings,
    val trackingInfo: NativeDataTracking,
) {

    /**
     * Two independent switches for menu and table.
     */
    @Keep
    data class Settings(
        val isMenuEnabled: Boolean,
        val isTableEnabled: Boolean,
    )

    /**
     * The id is nullable, so an event may have no id yet.
     */
    @Keep
    data class EventInfo(
        val isEditable: Boolean,
        val id: Int?,
        val title: String,
    )
}
