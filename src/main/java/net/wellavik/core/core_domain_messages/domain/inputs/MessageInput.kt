/*
 * Carries a required message body for one conversation, with optional attachment ids and provider
 * data.
 */
package net.wellavik.core.core_domain_messages.domain.inputs

class MessageInput(
    val conversationId: Int,
    val body: String,
    val attachmentIdList: List<String>?,
    val trafficProviderData: String?
)
