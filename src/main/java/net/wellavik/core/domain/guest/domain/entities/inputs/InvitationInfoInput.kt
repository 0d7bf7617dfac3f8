/*
 * Invitation data for the listed guest ids and one required event, with the date as a Long and
 * cover, partner and vendor optional.
 */
package net.wellavik.core.domain.guest.domain.entities.inputs

data class InvitationInfoInput(
    val guestIdList: List<Int>,
    val userName: String,
    val partnerName: String?,
    val eventId: Int,
    val title: String,
    val message: String,
    val location: String,
    val date: Long,
    val coverUrl: String?,
    val includeWeddingWebsite: Boolean,
    val includeRsvp: Boolean,
    val vendorId: String?,
)
