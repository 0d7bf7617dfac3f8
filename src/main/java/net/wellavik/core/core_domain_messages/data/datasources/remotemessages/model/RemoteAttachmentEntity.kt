/*
 * Remote message attachment whose fields all default to null, so any of them may be missing.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

class RemoteAttachmentEntity(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null
)
