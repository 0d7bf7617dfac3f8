/*
 * Applies a newly added message to the conversation for one message id. Action items from the
 * adapter's unseen data that match the id lose their action. The list is then refreshed, and a
 * MessageAdded event goes to the fragment with scroll-to-bottom requested.
 */
package inbox.conversation

import app.inbox.attachments.MessageAdapter
import items.ActionItem
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationEvent
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse

internal class ConversationMessageHandler(private val fragment: InboxConversationFragment, private val messageId: Int) : Function1<ConversationResponse.Message, Unit> {
    override fun invoke(p1: ConversationResponse.Message) {
        this.updateConversationMessage(p1)
    }

    fun updateConversationMessage(message: ConversationResponse.Message) {
        // A missing binding, or an adapter that is not a MessageAdapter, skips the item update,
        // but the state event below still fires.
        val adapter = this.fragment.binding?.messageList?.adapter as? MessageAdapter
        if (adapter != null) {
            for (item in adapter.getUnseenDataItems().mapNotNull { it as? ActionItem }.filter { it.getId() == this.messageId }) {
                item.onAction = null
            }

            // Redraws the whole list so cleared actions take effect, even when no item matched.
            adapter.notifyDataSetChanged()
        }

        this.fragment.handleConversationState(ConversationEvent.MessageAdded(message), scrollToBottom = true)
    }
}
