/*
 * Drives an inbox RecyclerView from one mutable list of pagination items, mapping each item's
 * runtime type to a view type and then to a holder that binds header, conversation, info or retry
 * rows. setItems replaces the whole list, while updateItems first drops loading and retry rows and
 * then appends only new items not already present. showError swaps the loading row for a retry row
 * and scrolls to it. Binding a conversation row passes the last index and bound position to
 * runPagination. The selection, read-state, removal and insertion helpers all change the same list
 * and then notify the adapter.
 */
package inbox.adapter

import app.ui.binding.BasicInfoBinding
import app.ui.binding.InboxHeaderBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.base.interfaces.pagination.Pagination
import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import app.itemlist.BaseListAdapter
import ui.view.ConversationItemView
import inbox.InboxHomeState
import list.model.ListItem
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.model.InboxResponse
import app.ui.holders.FallbackViewHolderFactory
import app.ui.holders.RetryViewHolderFactory

internal class InboxAdapter(
    override val itemList: MutableList<PaginationItem> = arrayListOf(),
    override val onRunPagination: () -> Unit,
    private val inboxHomeHeader: InboxHomeState,
    private val onNewMessageClick: () -> Unit,
    private val onConversationClick: (String, Int) -> Unit,
    private val onConversationLongClick: (InboxResponse.Conversation) -> Unit,
    private val onRetry: () -> Unit
) : BaseListAdapter(), Pagination {

    /**
     * getItemViewType produces these values and onCreateViewHolder maps them back, so a new row
     * kind needs an entry in both.
     */
    companion object {
        private const val RETRY_VIEW_TYPE = -2
        private const val FALLBACK_VIEW_TYPE = -1
        private const val INBOX_HEADER_VIEW_TYPE = 0
        private const val CONVERSATION_VIEW_TYPE = 1
        private const val BASIC_INFO_VIEW_TYPE = 2
    }

    /**
     * Stays null until the adapter is attached, so showError skips its scroll before then.
     */
    internal var recyclerView: RecyclerView? = null

    override fun getItemCount() = itemList.size

    /**
     * A conversation with id 42 gives the stable id 42L, while every other row kind returns -1.
     */
    override fun getItemId(position: Int): Long =
        (itemList[position] as? InboxResponse.Conversation)?.id?.toLong() ?: -1

    override fun getItemViewType(position: Int): Int =
        when (itemList[position]) {
            is FilterItem.EmptyFilterItem -> INBOX_HEADER_VIEW_TYPE
            is InboxResponse.Conversation -> CONVERSATION_VIEW_TYPE
            is FilterItem.SimpleFilterItem -> BASIC_INFO_VIEW_TYPE
            is PaginationItem.Retry -> RETRY_VIEW_TYPE
            else -> FALLBACK_VIEW_TYPE
        }

    override fun insertLoading() {
        super.insertLoading()
    }

    override fun insertRetry() {
        super.insertRetry()
    }

    override fun clearItems() {
        itemList.clear()
        notifyDataSetChanged()
    }

    /**
     * Elements that are not PaginationItem are dropped, so passing three items where one is a
     * plain ListItem leaves two rows.
     */
    override fun <T : ListItem> setItems(newItemList: List<T>) {
        itemList.clear()

        newItemList.filterIsInstance<PaginationItem>().apply {
            itemList.addAll(this)
        }

        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is InboxHomeViewHolder -> {
                holder.bindActionHeader()
            }

            is ConversationViewHolder -> {
                // Only conversation rows trigger the pagination check, so binding header or info
                // rows never requests another page.
                runPagination(itemList.lastIndex, position)
                (item as? InboxResponse.Conversation)?.let {
                    holder.bind(
                        it,
                        onConversationClick,
                        onConversationLongClick
                    )
                }
            }

            is BasicInfoViewHolder -> {
                (item as? FilterItem.SimpleFilterItem)?.let { emptyView ->
                    holder.bindInfo(
                        emptyView.title,
                        emptyView.subtitle,
                        emptyView.icon
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            RETRY_VIEW_TYPE -> RetryViewHolderFactory.create(parent, onRetry)
            INBOX_HEADER_VIEW_TYPE -> {
                val binding =
                    InboxHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                // The header and conversation holders receive the same inboxHomeHeader state
                // object.
                InboxHomeViewHolder(inboxHomeHeader, onNewMessageClick, binding)
            }

            CONVERSATION_VIEW_TYPE -> {
                // The conversation row is built in code rather than inflated, so it needs explicit
                // layout params to fill the parent's width.
                val conversationView = ConversationItemView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
                ConversationViewHolder(inboxHomeHeader, conversationView)
            }

            BASIC_INFO_VIEW_TYPE -> {
                val binding =
                    BasicInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BasicInfoViewHolder(binding)
            }

            else -> FallbackViewHolderFactory.create(parent)
        }

    /**
     * Loading is removed before retry is inserted, so the retry row ends the list, and scrolling
     * to lastIndex brings it into view.
     */
    override fun showError() {
        removeLoading()
        insertRetry()
        recyclerView?.scrollToPosition(itemList.lastIndex)
    }

    /**
     * Unlike setItems this appends to the current rows, after clearing any loading or retry row
     * left from the previous request.
     */
    override fun <T : ListItem> updateItems(newItemList: List<T>) {
        removeLoading()
        removeRetry()
        newItemList.filterIsInstance<PaginationItem>().apply {
            itemList.addAll(removeExistingItems(this.toMutableList()))
        }
        notifyDataSetChanged()
    }

    override fun removeLoading() {
        super.removeLoading()
    }

    override fun removeRetry() {
        super.removeRetry()
    }

    override fun runPagination(index: Int, position: Int) {
        super.runPagination(index, position)
    }

    internal fun findConversationById(conversationId: Int): InboxResponse.Conversation? =
        itemList.firstOrNull { it is InboxResponse.Conversation && it.id == conversationId } as? InboxResponse.Conversation

    internal fun countConversations(): Int =
        itemList
            .filterIsInstance<InboxResponse.Conversation>().size

    /**
     * An empty conversation list yields false, so an inbox with no conversations never counts as
     * fully selected.
     */
    internal fun allConversationsSelected(): Boolean =
        itemList
            .filterIsInstance<InboxResponse.Conversation>()
            .takeIf { it.isNotEmpty() }
            ?.all { it.isSelected }
            ?: false

    internal fun removeConversations(
        itemIdsToRemoveList: List<Int>,
        emptyView: () -> FilterItem.SimpleFilterItem,
        decreaseMessageCount: () -> Unit
    ) {
        // Snapshot of the conversations taken before any removal, so lookups by id are unaffected
        // by the removals that follow.
        val conversations = itemList
            .filterIsInstance<InboxResponse.Conversation>()

        itemIdsToRemoveList.forEach { conversationId ->
            conversations.firstOrNull { it.id == conversationId }
                ?.also { conversationView ->
                    if (itemList.remove(conversationView)) {
                        // The count drops only when remove succeeds, so an id listed twice, for
                        // example [7, 7], decrements once because the second remove returns false.
                        decreaseMessageCount.invoke()
                    }
                }
        }

        if (itemList
                .filterIsInstance<InboxResponse.Conversation>()
                .isEmpty()
        ) {
            // The empty-state item is appended after the last conversation is removed, so other
            // rows such as the header stay in place.
            itemList.add(emptyView.invoke())
        }
        notifyDataSetChanged()
    }

    // Drops the new items whose conversation id (or missing id) already appears in the list
    private fun removeExistingItems(list: MutableList<PaginationItem>): MutableList<PaginationItem> {
        val listToRemove = mutableListOf<PaginationItem>()
        // Two non-conversation items both give a null id and match, so a new non-conversation item
        // is dropped whenever the list already holds any non-conversation row, such as the header.
        list.forEach { newItem ->
            itemList.firstOrNull {
                (newItem as? InboxResponse.Conversation)?.id == (it as? InboxResponse.Conversation)?.id
            }?.also { listToRemove.add(newItem) }
        }

        // Removal happens after the loop, so the list is not changed while forEach walks it.
        list.removeAll(listToRemove)
        return list
    }

    internal fun updateReadState(itemIdsToUpdateList: List<Int>, newReadState: Boolean) {
        itemIdsToUpdateList.forEach { conversationId ->
            itemList
                .filterIsInstance<InboxResponse.Conversation>()
                .firstOrNull { it.id == conversationId }
                ?.let { conversation ->
                    conversation.read = newReadState
                    // The count is reset rather than restored, so marking a conversation with 5
                    // unread messages as read and then unread leaves it at 1.
                    conversation.unreadMessagesCount = if (newReadState) 0 else 1
                }
        }
        notifyDataSetChanged()
    }

    internal fun insertItem(newItem: PaginationItem, onNotify: ((Int) -> Unit)?) {
        // An item already present, matched by equals, is removed and notified first, so it moves
        // instead of appearing twice.
        itemList.indexOf(newItem).run {
            if (this > -1 && itemList.remove(newItem)) {
                notifyItemRemoved(this)
            }
        }

        // Any empty-state row is cleared, because the list is about to hold a conversation.
        itemList.indexOfFirst { it is FilterItem.SimpleFilterItem }.run firstIndexOfEmptyView@{
            if (this@firstIndexOfEmptyView in itemList.indices) {
                itemList.removeAt(this@firstIndexOfEmptyView)
                notifyItemRemoved(this@firstIndexOfEmptyView)
            }
        }

        // The new item takes the index of the first conversation, placing it above existing
        // conversations but below rows that come before them.
        itemList.indexOfFirst { it is InboxResponse.Conversation }.also {
            if (it in itemList.indices) {
                itemList.add(it, newItem)
                notifyItemInserted(it)
                onNotify?.invoke(it)
                // The return skips the append below once the item has been placed among existing
                // conversations.
                return
            }
        }

        // With no conversation left, the item goes at the end and onNotify receives its final
        // index.
        itemList.add(newItem)
        notifyItemInserted(itemList.lastIndex)
        onNotify?.invoke(itemList.lastIndex)
    }
}
