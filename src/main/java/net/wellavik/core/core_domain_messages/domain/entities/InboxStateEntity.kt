/*
 * Holds only the pending message count, which may be null.
 */
package net.wellavik.core.core_domain_messages.domain.entities

class InboxStateEntity(val pendingMessages: Int?)
