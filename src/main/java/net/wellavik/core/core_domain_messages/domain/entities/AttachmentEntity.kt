package net.wellavik.core.core_domain_messages.domain.entities

/**
 * A file attached to a message, as the mailbox returns it once uploaded.
 */
class AttachmentEntity(
    val id: String,
    val title: String,
    val url: String
)
