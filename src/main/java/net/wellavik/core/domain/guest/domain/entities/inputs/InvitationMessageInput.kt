/*
 * Message text for the listed guest ids, with flags for including the website and RSVP.
 */
package net.wellavik.core.domain.guest.domain.entities.inputs

class InvitationMessageInput(
    val message: String,
    val guestIdList: List<Int>,
    val includeWeddingWebsite: Boolean,
    val includeRsvp: Boolean,
)
