/*
 * Holds everything needed to send an invitation to the listed guests: event, couple names,
 * wording, place, date and cover image.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs

import json.JsonField

/**
 * Only partnerName and coverUrl may be null; every other field must be given.
 */
data class RemoteInvitationInfoInput(
    @field:JsonField(value = "guestIds", alternate = ["guestIdList"])
    val guestIds: List<Int>,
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
    val vendorId: String,
)
