/*
 * Holds an invitation message for the listed guests, with flags for adding the wedding website and
 * RSVP.
 */
package net.wellavik.core.domain.guest.data.datasources.remoteguest.model.inputs

import json.JsonField

data class RemoteInvitationMessageInput(
    val message: String,
    @field:JsonField(value = "guestIds", alternate = ["guestIdList"])
    val guestIds: List<Int>,
    val includeWeddingWebsite: Boolean,
    val includeRsvp: Boolean,
)
