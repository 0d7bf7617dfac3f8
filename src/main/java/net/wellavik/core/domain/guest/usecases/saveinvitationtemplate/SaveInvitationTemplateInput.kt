/*
 * Read-only fields for saving an invitation template. Cover, event id, date, location and vendor
 * id may be null, while the title, message and both names default to empty strings.
 */
package net.wellavik.core.domain.guest.usecases.saveinvitationtemplate

import androidx.annotation.Keep

@Keep
class SaveInvitationTemplateInput(
    val title: String = "",
    val message: String = "",
    val coverUrl: String? = null,
    val userName: String = "",
    val partnerName: String = "",
    val eventId: Int? = null,
    val weddingDate: Long? = null,
    val weddingLocation: String? = null,
    val vendorId: String? = null,
)
