/*
 * Enumerates the two message kinds; @Keep preserves constant names under shrinking.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

@Keep
enum class MessageOptions {
    REQUEST_RSVP,
    SEND_ONLINE_INVITATION
}
