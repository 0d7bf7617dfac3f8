package net.wellavik.core.core_domain_user.domain.entities.pellarex

import net.wellavik.libs.lib_tracking.domain.entities.a
import net.wellavik.libs.lib_tracking.domain.entities.b

/**
 * Domain copy of the countdown; trackingInfo is not assigned from the argument.
 */
class PellaRex(
    val title: String?,
    val description: String?,
    val countdownImageUrl: String?,
    val button: Button?,
    trackingInfo: a?
) {
    // The constructor argument is not stored here.
    var trackingInfo: a? = null
        private set

    /**
     * trackingParams here is a constructor argument only, unlike the remote Button, which keeps it
     * as a property.
     */
    class Button(val title: String?, trackingParams: b?) {
        // The constructor argument is not stored here.
        var trackingParams: b? = null
            private set
    }
}
