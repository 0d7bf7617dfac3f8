/*
 * Carries three nullable strings for a concierge status query; any of them may be null.
 */
package net.wellavik.core.core_domain_messages.domain.inputs

class ConciergeStatusInput(
    val type: String?,
    val itemId: String?,
    val url: String?
)
