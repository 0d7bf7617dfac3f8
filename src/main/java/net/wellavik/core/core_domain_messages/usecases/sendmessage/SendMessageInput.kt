/*
 * Use-case input mirroring the message fields: the body is required, while attachment ids and
 * provider data may be null.
 */
package net.wellavik.core.core_domain_messages.usecases.sendmessage

import androidx.annotation.Keep

@Keep
class SendMessageInput(
    val conversationId: Int,
    val body: String,
    val attachmentIdList: List<String>?,
    val trafficProviderData: String?
)
