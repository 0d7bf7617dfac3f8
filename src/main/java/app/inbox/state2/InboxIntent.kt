/*
 * Models inbox actions as a closed set of intent classes, so a when over them can cover every
 * case; most carry the ids of the conversations they act on.
 */
package app.inbox.state2

import list.model.ItemsHolder
import list.model.ListItem
import net.wellavik.planner.features.inbox.presentation.fragments.inboxconversation.model.ConversationResponse
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse

sealed class InboxIntent {
    /**
     * Implements ItemsHolder by returning the response's conversations directly, so a list can be
     * filled straight from this intent.
     */
    class InboxLoaded(val inbox: InboxResponse) : InboxIntent(), ItemsHolder {
        override fun getItems(): List<ListItem> = inbox.conversations
    }

    class MessageSelected(val message: ConversationResponse.Message) : InboxIntent()
    class MarkReadIntent(val idList: List<Int>) : InboxIntent()
    class DeleteIntent(val idList: List<Int>) : InboxIntent()
    /**
     * pendingMessages is nullable, so a sync can be requested without a known pending count.
     */
    class SyncIntent(val idList: List<Int>, val pendingMessages: Int?) : InboxIntent()
    class SyncPendingIntent(val idList: List<Int>, val pendingMessages: Int?) : InboxIntent()
    class ArchiveIntent(val idList: List<Int>) : InboxIntent()
    class UnarchiveIntent(val idList: List<Int>) : InboxIntent()

}
