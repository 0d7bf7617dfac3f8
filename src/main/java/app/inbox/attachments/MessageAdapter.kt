/*
 * Shows a chat timeline in a RecyclerView by turning each ChatItem into one of six code-built
 * views or a fallback layout. The item's itemType chooses the view in onCreateViewHolder, which
 * sizes the view with margins or padding read from the attached RecyclerView's resources and wraps
 * it in a matching holder. onBindViewHolder then casts the item to the subtype that holder expects
 * and copies its fields onto the view. The items live in one mutable list, and addItems and
 * setItems change it, call notifyDataSetChanged and can scroll to the end. Margins are lazy, so
 * they depend on attachment happening before the first view is created.
 */
package app.inbox.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.attributes2.DimenIds
import app.res.LayoutIds
import app.ui.card2.MessageBubbleView
import app.ui.card2.AmountCardView
import app.ui.holders.FallbackViewHolder
import chat.header.DateHeaderViewHolder
import app.timeline.items.ActionItem
import app.timeline.items.AmountItem
import app.timeline.items.ChatItem
import app.timeline.items.DataItem
import app.timeline.items.FileMessageItem
import app.timeline.items.NeutralItem
import app.timeline.items.TextMessageItem
import app.timeline.items.TimestampItem
import chat.view.FileMessageView
import chat.view.TextMessageView
import chat.view.EventCardView
import java.util.Date

class MessageAdapter(
    itemList: MutableList<ChatItem> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the very list object passed to the constructor, not a copy, so changes the caller
     * makes to it directly are not announced to the RecyclerView.
     */
    private val items: MutableList<ChatItem> = itemList

    /**
     * Set in onAttachedToRecyclerView and read for margins and scrolling; while it is null,
     * scrollToBottom does nothing.
     */
    private var recyclerView: RecyclerView? = null

    // Falls back to 0 while the adapter is not attached to a RecyclerView
    private val sideMargin by lazy {
        // The lazy value is computed once, so a 0 read before attachment stays for the adapter's
        // whole life; toInt truncates, so 16.7 pixels becomes 16.
        recyclerView?.context?.resources?.getDimension(DimenIds.sideMargin)?.toInt() ?: 0
    }

    private val innerMargin by lazy {
        // Integer division rounds down, so a side margin of 33 gives an inner margin of 16.
        sideMargin / 2
    }

    /**
     * Filters the whole list again on every read, so cost grows with the number of items.
     */
    val unseenDataItems: List<DataItem>
        get() = items.filterIsInstance<DataItem>().filter { !it.hasBeenSeen }

    val lastItem: ChatItem? get() = items.lastOrNull()
    /**
     * This is the last unseen DataItem, which can sit before a later seen one; lastMessageItem
     * returns the last DataItem regardless of seen state.
     */
    val lastDataItem: DataItem? get() = unseenDataItems.lastOrNull()

    fun messageItems(): List<DataItem> = items.filterIsInstance<DataItem>()
    fun lastMessageItem(): DataItem? = messageItems().lastOrNull()

    var onMessageUrlClick: ((String) -> Unit)? = null
    /**
     * Called by ActionViewHolder with conversationId, paymentId, receiverName and formattedAmount,
     * in that order.
     */
    var onMessageAction: ((Int, Int, String, String) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // The item's itemType is used directly as the view type, so it must be one of the numbers
        // 0 to 5 handled in onCreateViewHolder; any other value gets the fallback layout.
        return items[position].itemType
    }

    override fun getItemCount(): Int = items.size

    fun addItems(items: List<ChatItem>, scrollToBottom: Boolean = true) {
        this.items.addAll(items)
        // Redraws every row rather than only the new ones, so the RecyclerView plays no insert
        // animation.
        notifyDataSetChanged()

        if (scrollToBottom)
            // Runs after the notify so the new last position is already known to the RecyclerView.
            scrollToBottom()
    }

    /**
     * Replaces the whole list, for a conversation loaded again.
     */
    fun setItems(items: List<ChatItem>, scrollToBottom: Boolean = true) {
        // Clearing first and then calling addItems means one notifyDataSetChanged covers both the
        // removal and the insert.
        this.items.clear()
        addItems(items, scrollToBottom)
    }

    private fun bindDate(holder: DateHeaderViewHolder, data: ChatItem) {
        // Any item that is not a TimestampItem gives the header a null date.
        holder.bind(data.let { it as? TimestampItem }?.let { Date(it.timestamp) })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        // When the item's type does not match the holder, the return skips binding and the
        // recycled view keeps its old content; the fallback holder has no branch and is never
        // bound.
        when (holder) {
            is DateHeaderViewHolder -> bindDate(holder, data)
            is NeutralViewHolder -> holder.bind(data as? NeutralItem ?: return)
            is TextBubbleViewHolder -> holder.bind(data as? TextMessageItem ?: return)
            is FileBubbleViewHolder -> holder.bind(data as? FileMessageItem ?: return)
            is ActionViewHolder -> holder.bind(data as? ActionItem ?: return)
            is AmountViewHolder -> holder.bind(data as? AmountItem ?: return)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // For example, itemType 3 builds a FileMessageView with full-width container padding
        // wrapped in a FileBubbleViewHolder.
        return when (viewType) {
            0 -> {
                val view = DateHeaderViewHolder(parent.context)
                view
            }

            1 -> {
                val view = EventCardView(parent.context)
                // Passing true gives this view type a top margin of 0 instead of innerMargin.
                applyItemMargins(view, true)
                NeutralViewHolder(view)
            }

            2 -> {
                val view = TextMessageView(parent.context)
                applyContainerLayout(view)
                TextBubbleViewHolder(view)
            }

            3 -> {
                val view = FileMessageView(parent.context)
                applyContainerLayout(view)
                FileBubbleViewHolder(view)
            }

            4 -> {
                val view = MessageBubbleView(parent.context)
                applyContainerLayout(view)
                ActionViewHolder(view)
            }

            5 -> {
                val view = AmountCardView(parent.context)
                applyItemMargins(view, false)
                AmountViewHolder(view)
            }

            else -> {
                // attachToRoot is false because the RecyclerView adds the view itself; the parent
                // is passed only so the layout's params resolve.
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.fallback, parent, false)
                FallbackViewHolder(view)
            }
        }
    }

    private fun applyItemMargins(view: ViewGroup, isFirstItem: Boolean) {
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
        )

        // With a side margin of 32, this sets left and right to 32, top to 0 or 16 and bottom to
        // 16.
        params.setMargins(sideMargin, if (isFirstItem) 0 else innerMargin, sideMargin, innerMargin)
        view.layoutParams = params
    }

    private fun applyContainerLayout(view: ViewGroup) {
        // Uses padding instead of margins, and clipToPadding false lets the bubble's children draw
        // into that padded area.
        view.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
        )
        view.setPadding(sideMargin, innerMargin, sideMargin, innerMargin)
        view.clipToPadding = false
    }

    fun scrollToBottom() {
        recyclerView?.scrollToPosition(items.lastIndex)
    }

    inner class NeutralViewHolder(itemView: EventCardView): RecyclerView.ViewHolder(itemView) {
        fun bind(item: NeutralItem) {
            with(itemView as EventCardView) {
                title = item.title
                eventDate = item.eventDate
                guestsCount = item.guestsCount
                // A null message clears whatever the recycled view showed before.
                message = item.message ?: ""
            }
        }
    }

    inner class TextBubbleViewHolder(itemView: TextMessageView): RecyclerView.ViewHolder(itemView) {
        fun bind(item: TextMessageItem) = with(itemView as TextMessageView) {
            setUserSender(item.isUserSender)
            setTimestamp(Date(item.timestamp))
            setSeenStatus(item.hasBeenSeen)
            setUserOnline(item.isUserOnline)
            setAvatarUrl(item.userAvatarUrl)
            setSenderName(item.senderName)
            // The adapter's callback is read at bind time, so assigning onMessageUrlClick later
            // only reaches views bound after that.
            onMessageUrlClick = itemView@this@MessageAdapter.onMessageUrlClick
            message = item.message

            bindMessage(
                itemView = this,
                message = item.message,
                userSender = item.isUserSender,
                senderName = item.senderName,
                timestamp = item.timestamp,
            )
        }
    }

    inner class FileBubbleViewHolder(itemView: FileMessageView): RecyclerView.ViewHolder(itemView) {
        fun bind(item: FileMessageItem) {
            with(itemView as? FileMessageView ?: return) {
                setUserSender(item.isUserSender)
                setTimestamp(Date(item.timestamp))
                setSeenStatus(item.hasBeenSeen)
                setUserOnline(item.isUserOnline)
                fileName = item.fileName
                setAvatarUrl(item.userAvatarUrl)
                setSenderName(item.senderName)

                // Pairs the adapter's URL callback with this item's attachment URL.
                setOnAttachmentClick(
                    onUrlClick = itemView@this@MessageAdapter.onMessageUrlClick,
                    attachmentUrl = item.attachmentUrl
                )

                // fileName here is the view property already set from the item a few lines above.
                bindMessage(
                    itemView = this,
                    message = fileName,
                    userSender = item.isUserSender,
                    senderName = item.senderName,
                    timestamp = item.timestamp,
                )
            }
        }
    }

    inner class ActionViewHolder(itemView: MessageBubbleView): RecyclerView.ViewHolder(itemView) {
        fun bind(item: ActionItem) {
            with(itemView as? MessageBubbleView ?: return) {
                userSender = item.isUserSender
                setTimestamp(Date(item.timestamp))
                setSeenStatus(item.hasBeenSeen)
                userOnline = item.isUserOnline
                amountMessage = item.amountMessage
                action = item.action
                bindAvatarUrl(item.userAvatarUrl)
                setSenderName(item.senderName)
                onMessageUrlClick = itemView@this@MessageAdapter.onMessageUrlClick
                message = item.message
                // The lambda captures this item, so a rebound view gets the new item's ids, and
                // onMessageAction is read when the button is clicked, not when the view is bound.
                onActionButtonClick = {
                    onMessageAction?.invoke(item.conversationId, item.paymentId, item.receiverName, item.formattedAmount)
                }

                setMessageDescription(
                    amount = item.amountMessage,
                    message = item.message,
                    timestamp = item.timestamp,
                )
            }
        }
    }

    inner class AmountViewHolder(itemView: AmountCardView): RecyclerView.ViewHolder(itemView) {
        fun bind(item: AmountItem) {
            with(itemView as? AmountCardView ?: return) {
                // Sets the title and message and then passes the same two values to
                // setAmountDescription, message first.
                amountTitle = item.amountTitle
                amountMessage = item.amountMessage
                setAmountDescription(item.amountMessage, item.amountTitle)
            }
        }
    }

    companion object
}
