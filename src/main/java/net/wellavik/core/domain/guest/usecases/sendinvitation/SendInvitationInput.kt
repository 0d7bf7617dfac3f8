/*
 * Input for sending an invitation to a list of guest ids, with the couple's names, wording,
 * location, date and cover. Every property is a var, so callers can fill it after construction.
 */
package net.wellavik.core.domain.guest.usecases.sendinvitation

import androidx.annotation.Keep

@Keep
class SendInvitationInput(
    var guestIdList: List<Int> = emptyList(),
    var userName: String = "",
    var partnerName: String = "",
    var eventId: Int? = null,
    var title: String = "",
    var message: String = "",
    var location: String = "",
    var vendorId: String? = null,
    var date: Long? = null,
    var coverUrl: String? = null,
    var includeWeddingWebsite: Boolean = false,
    var includeRsvp: Boolean = false,
)
