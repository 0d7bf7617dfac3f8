/*
 * Carries a single NativeDataTracking value; @Keep stops code shrinking from removing or renaming
 * the class.
 */
package net.wellavik.planner.multi.guestlist.presentation.fragments.sendlink.model

import androidx.annotation.Keep
import net.wellavik.core.core_domain_tracking.domain.entities.events.NativeDataTracking

@Keep
data class SendLinkResponse(
    val trackingInfo: NativeDataTracking
)
