/*
 * Groups the values for building an invitation template; only title, message and userName are
 * required, and every other field may be null.
 */
package net.wellavik.core.domain.guest.domain.entities.inputs

data class InvitationTemplateInput(
    val title: String,
    val message: String,
    val coverUrl: String?,
    val userName: String,
    val partnerName: String?,
    val eventId: Int?,
    val weddingDate: Long?,
    val weddingLocation: String?,
    val vendorId: String?,
)
