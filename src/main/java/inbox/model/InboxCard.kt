/*
 * Inbox card holding a title, a conversation list, an optional button and the analytics event sent
 * when the card is shown.
 */
package inbox.model

import net.wellavik.core.core_domain_tracking.domain.entities.events.GoogleAnalyticsEvent

data class InboxCard(
    val title: String?,
    val conversations: List<ConversationEntity>?,
    val button: ButtonEntity?,
    val cardShowTracking: GoogleAnalyticsEvent?
) {
    override fun toString(): String =
        "InboxEntity(title=$title, conversations=$conversations, button=$button, cardShowTracking=$cardShowTracking)"
}
