/*
 * Lists the three ways a guest can be added.
 */
package net.wellavik.planner.multi.guestlist.presentation.commons.model

import androidx.annotation.Keep

@Keep
enum class AddGuestOption() {
    MANUALLY,
    IMPORT_CONTACT,
    SEND_LINK
}
