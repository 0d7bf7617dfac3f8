/*
 * Input for importing contacts as guests, optionally tied to an event id.
 */
package net.wellavik.core.domain.guest.usecases.importguest

import androidx.annotation.Keep

@Keep
data class ImportGuestInput(
    val guests: List<ContactInfo>,
    val eventId: Int? = null
) {
    /**
     * Only the name is required; email and phone default to empty strings.
     */
    @Keep
    class ContactInfo(
        val name: String,
        val email: String = "",
        val phone: String = ""
    )
}
