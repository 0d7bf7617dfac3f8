/*
 * Fills a ConversationItemView from one conversation, mapping each null field to an empty string,
 * zero, false or a null date. bind is a member extension, so callers reach it through a scope on
 * the holder.
 */
package app.inbox

import androidx.recyclerview.widget.RecyclerView
import ui.view.ConversationItemView
import inbox.model.ConversationEntity
import java.util.Date
import java.util.concurrent.TimeUnit

class ConversationViewHolder(val conversationItemView: ConversationItemView) :
    RecyclerView.ViewHolder(conversationItemView) {
    fun ConversationEntity.bind() {
        conversationItemView.setName(contact?.name ?: "")
        // lastMessageDate is given in seconds; without one the row's date is cleared
        conversationItemView.setDate(lastMessageDate?.let {
            // E.g. 90 seconds becomes 90000 ms.
            Date(TimeUnit.SECONDS.toMillis(it.toLong()))
        })
        conversationItemView.setMessage(body ?: "")
        // Plain let runs even without an avatar, so the view then gets AvatarData with all three
        // values null.
        contact?.avatar.let {
            conversationItemView.setAvatar(ConversationItemView.AvatarData(it?.photoUrl, it?.colorHex, it?.initial))
        }
        conversationItemView.setOnline(contact?.online ?: false)
        conversationItemView.setReminder(reminder ?: "")
        conversationItemView.setMessageCount(messagesCount ?: 0)
        conversationItemView.setUnreadMessageCount(unreadMessagesCount ?: 0)
    }
}
