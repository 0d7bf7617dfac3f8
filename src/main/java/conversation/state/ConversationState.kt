/*
 * Sealed set of conversation states, so a when over them can be exhaustive without an else branch.
 */
package conversation.state

import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse

sealed class ConversationState {
    object EmptyState: ConversationState()

    /**
     * A class, unlike its sibling objects, so each received message gets its own instance.
     */
    class MessageReceived(val message: ConversationResponse.Message): ConversationState()

    object LoadingState: ConversationState()

    object RetryState: ConversationState()

}
