package net.wellavik.core.core_domain_user.domain.entities.pellarex

import net.wellavik.libs.lib_tracking.domain.entities.a
import net.wellavik.libs.lib_tracking.domain.entities.b

/**
 * Domain copy of the countdown; trackingInfo is assigned from the argument.
 */
class ShareCountdown(
    val title: String?,
    val description: String?,
    val countdownImageUrl: String?,
    val button: Button?,
    trackingInfo: a?
) {
    // Holds the constructor argument.
    var trackingInfo: a? = trackingInfo
        private set

    /**
     * trackingParams here is copied from the constructor argument into a property, like the remote
     * Button.
     */
    class Button(val title: String?, trackingParams: b?) {
        // Holds the constructor argument.
        var trackingParams: b? = trackingParams
            private set
    }
}
