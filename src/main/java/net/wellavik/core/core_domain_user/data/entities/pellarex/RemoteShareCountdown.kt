package net.wellavik.core.core_domain_user.data.entities.pellarex

import net.wellavik.libs.lib_tracking.data.entities.a
import net.wellavik.libs.lib_tracking.data.entities.b

/**
 * Response model for a share-countdown payload; every field is nullable, so a missing key leaves
 * null rather than failing.
 */
class RemoteShareCountdown(
    val title: String?,
    val description: String?,
    val countdownImageUrl: String?,
    val button: Button?,
    trackingInfo: a?
) {
    // The constructor argument is stored here.
    var trackingInfo: a? = trackingInfo
        /**
         * The setter is private, so after construction the value can only be changed by reflection
         * during deserialization.
         */
        private set

    class Button(val title: String?, val trackingParams: b?)
}
