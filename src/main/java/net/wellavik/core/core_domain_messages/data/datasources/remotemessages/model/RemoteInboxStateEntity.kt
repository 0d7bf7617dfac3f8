/*
 * Carries only the pending-message count, which is null when absent.
 */
package net.wellavik.core.core_domain_messages.data.datasources.remotemessages.model

class RemoteInboxStateEntity(

    val pendingMessages: Int? = null
)
