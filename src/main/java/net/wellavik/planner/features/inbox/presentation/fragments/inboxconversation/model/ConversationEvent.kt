/*
 * A closed set of events for the conversation screen. Each subclass carries only its own payload,
 * so a `when` over ConversationEvent can cover every case without an else branch.
 */
package net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model

import java.io.File

sealed class ConversationEvent {
    /**
     * progress is an unchecked Float, so whoever sends this event sets its scale.
     */
    class FileProgress(val file: File, val progress: Float) : ConversationEvent()
    class FileSelected(val file: File) : ConversationEvent()
    /**
     * Loading and Empty carry no data, so each is a single shared instance.
     */
    object Loading : ConversationEvent()
    object Empty : ConversationEvent()
    /**
     * The pending count is nullable here, unlike InboxResponse.pendingMessages.
     */
    class PendingMessagesChanged(val pendingMessages: Int?) : ConversationEvent()
    class PendingMessagesReceived(val pendingMessages: Int?) : ConversationEvent()
    class ConversationLoaded(val conversation: ConversationResponse) : ConversationEvent()
    class MessageAdded(val message: ConversationResponse.Message) : ConversationEvent()
    class MessageUpdated(val message: ConversationResponse.Message) : ConversationEvent()
    class VendorStatusChanged(val status: ConversationResponse.VendorStatusOption) : ConversationEvent()
}
