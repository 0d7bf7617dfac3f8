package app.inbox

import androidx.recyclerview.widget.RecyclerView
import conversation.ConversationItemView
import inbox.model.ConversationEntity
import java.util.Date
import java.util.concurrent.TimeUnit

class ConversationViewHolder(val conversationItemView: ConversationItemView) :
    RecyclerView.ViewHolder(conversationItemView) {
    fun ConversationEntity.bind() {
        conversationItemView.name = contact?.name ?: ""
        // lastMessageDate is given in seconds
        conversationItemView.date = lastMessageDate?.let {
            // Converts seconds to milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
            Date(TimeUnit.SECONDS.toMillis(it.toLong()))
        }
        // Missing fields get empty text, zero or false, so a reused row never keeps the previous
        // conversation's values.
        conversationItemView.message = body ?: ""
        conversationItemView.avatar = contact?.avatar?.let {
            ConversationItemView.AvatarData(it.photoUrl, it.colorHex, it.initial)
        }
        conversationItemView.online = contact?.online ?: false
        conversationItemView.reminder = reminder ?: ""
        conversationItemView.messageCount = messagesCount ?: 0
        conversationItemView.unreadMessageCount = unreadMessagesCount ?: 0
    }
}
