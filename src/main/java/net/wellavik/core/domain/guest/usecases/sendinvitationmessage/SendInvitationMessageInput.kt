/*
 * Immutable holder of message text, target guest ids and two inclusion flags, kept intact by code
 * shrinkers.
 */
package net.wellavik.core.domain.guest.usecases.sendinvitationmessage

import androidx.annotation.Keep

@Keep
class SendInvitationMessageInput(
    val message: String,
    val guestIdList: List<Int>,
    val includeWeddingWebsite: Boolean,
    val includeRsvp: Boolean
)
