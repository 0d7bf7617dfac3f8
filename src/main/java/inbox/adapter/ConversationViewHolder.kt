/*
 * Fills one inbox conversation row from a Conversation and wires its taps. bind runs each bindX
 * helper to push avatar, edit mode, presence, text, date, counters and reminder into the item
 * view, then sets click, long-click and accessibility info. The shared InboxHomeState's
 * loadingState acts as the selection-mode flag for every step.
 */
package inbox.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import ui.view.ConversationItemView
import inbox.InboxHomeState
import java.util.Date
import java.util.concurrent.TimeUnit
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse

internal class ConversationViewHolder(
    private val inboxHomeHeader: InboxHomeState,
    private val conversationItemView: ConversationItemView
) : RecyclerView.ViewHolder(conversationItemView), ConversationAccessibility {

    fun bindDate(conversation: InboxResponse.Conversation) {
        // lastMessageDate is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms before
        // building the Date.
        conversationItemView.setDate(Date(TimeUnit.SECONDS.toMillis(conversation.lastMessageDate)))
    }

    fun bindMessage(conversation: InboxResponse.Conversation) {
        // A null body, like a null reminder below, is shown as an empty string.
        conversationItemView.setMessage(conversation.body.orEmpty())
    }

    fun bindName(conversation: InboxResponse.Conversation) {
        conversationItemView.setName(conversation.contact.name)
    }

    fun bindOnline(conversation: InboxResponse.Conversation) {
        conversationItemView.setOnline(conversation.contact.online)
    }

    fun bindReminder(conversation: InboxResponse.Conversation) {
        conversationItemView.setReminder(conversation.reminder.orEmpty())
    }

    fun bindMessageCount(conversation: InboxResponse.Conversation) {
        // Both counters are set on every bind, so a recycled row never keeps counts from an
        // earlier conversation.
        conversationItemView.setMessageCount(conversation.messagesCount)
        conversationItemView.setUnreadMessageCount(conversation.unreadMessagesCount)
    }

    fun bindAvatar(contact: InboxResponse.Contact) {
        // With no avatar on the contact, all three fields are passed as null together.
        conversationItemView.setAvatar(
            ConversationItemView.AvatarData(
                contact.avatar?.imageUrl,
                contact.avatar?.colorHex,
                contact.avatar?.initial
            )
        )
    }

    fun bindContact(conversation: InboxResponse.Conversation) {
        bindAvatar(conversation.contact)
    }


    fun bindEditMode(conversation: InboxResponse.Conversation) {
        conversationItemView.setEditMode(
            if (inboxHomeHeader.loadingState.value == true) {
                // Only while loadingState is true does the row show SELECTED or SHOWN, picked from
                // isSelected; false or null hides the edit state.
                if (conversation.isSelected) ConversationItemView.EditMode.SELECTED else ConversationItemView.EditMode.SHOWN
            } else {
                ConversationItemView.EditMode.HIDDEN
            }
        )
    }

    /**
     * ON_LONG_CLICK_LISTENER
     */

    private fun handleLongClick(
        onConversationLongClick: (InboxResponse.Conversation) -> Unit,
        conversation: InboxResponse.Conversation,
        view: View
    ): Boolean {
        onConversationLongClick(conversation)
        // Returning true consumes the long press, so the plain click listener does not also fire.
        return true
    }



    fun bind(
        conversation: InboxResponse.Conversation,
        onConversationClick: (url: String, unreadMessages: Int) -> Unit,
        onConversationLongClick: (InboxResponse.Conversation) -> Unit,
    ) {
        bindContact(conversation)
        bindEditMode(conversation)
        bindOnline(conversation)
        bindName(conversation)
        bindMessage(conversation)
        bindDate(conversation)
        bindMessageCount(conversation)
        bindReminder(conversation)


        conversationItemView.setSafeOnClickListener {
            // A null loadingState fails this check too, so the tap falls through to the long-click
            // callback just as in selection mode.
            if (inboxHomeHeader.loadingState.value == false)
                onConversationClick(conversation.url, conversation.unreadMessagesCount)
            else onConversationLongClick(conversation)
        }

        conversationItemView.setOnLongClickListener { view ->
            handleLongClick(onConversationLongClick, conversation, view)
        }

        // Accessibility info uses the same selection-mode test as bindEditMode, plus whether a
        // category is selected.
        conversationItemView.updateAccessibilityInfo(
            inboxHomeHeader.loadingState.value == true,
            inboxHomeHeader.hasSelectedCategory,
            conversation
        )

    }


}
