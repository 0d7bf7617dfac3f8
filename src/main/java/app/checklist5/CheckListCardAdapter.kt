/*
 * Shows at most three checklist items in a RecyclerView from a backing list kept free of duplicate
 * ids. A tap from a logged-in user takes a permit from the shared semaphore, plays a strike
 * animation, and then passes the item to onItemClick. The permit stays taken until
 * releaseUpdateLock is called, so later taps do nothing until then. Without a login, and on the
 * second action, the item's url is sent to onMessage instead. replaceItems, addUniqueItem and
 * removeItem change only the backing list.
 */
package app.checklist5

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CheckViewBinding
import checklist.ChecklistItemEntity
import checklist.ui.CheckListItemViewHolder
import homescreen.checklist.bindItemActions
import java.util.concurrent.Semaphore
import kotlin.math.min

/**
 * As a data class, its equality and hash use isUserLogged, the semaphore and the item list, but
 * not the callbacks.
 */
data class CheckListCardAdapter(
    var isUserLogged: Boolean,
    private val updateSemaphore: Semaphore,
    private val items: MutableList<ChecklistItemEntity> = mutableListOf()) :
    RecyclerView.Adapter<CheckListItemViewHolder>() {

    var onItemClick: ((ChecklistItemEntity) -> Unit)? = null
    private lateinit var layoutInflater: LayoutInflater
    var onMessage: ((String) -> Unit)? = null

    /**
     * The row count is capped at three: with five items, only items[0] to items[2] are shown, and
     * the rest stay in the list.
     */
    override fun getItemCount() = min(items.size, 3)

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun onBindViewHolder(holder: CheckListItemViewHolder, position: Int) {
        val item = items[position]
        holder.bindItemActions(
            item,
            {
                when {
                    isUserLogged -> {

                        // Only one check update runs at a time until releaseUpdateLock() is called
                        if (updateSemaphore.tryAcquire()) {
                            // onItemClick fires only after the animation finishes, not when the
                            // tap happens.
                            holder.animateCheckStrike {
                                onItemClick?.invoke(item)
                            }
                        }
                    }

                    else -> onMessage?.invoke(item.url)

                }

            },
            {
                onMessage?.invoke(item.url)
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckListItemViewHolder {
        // The inflater comes from the first parent's context and is reused for every later row.
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        return CheckListItemViewHolder(
            CheckViewBinding.inflate(layoutInflater, parent, false)
        )
    }

    /**
     * Each call adds one permit back, and that permit lets the next tap through tryAcquire.
     */
    fun releaseUpdateLock() {
        updateSemaphore.release()
    }

    fun replaceItems(items: List<ChecklistItemEntity>) {
        this.items.clear()
        items.forEach { addUniqueItem(it) }
    }

    fun addUniqueItem(item: ChecklistItemEntity) {
        if (items.isEmpty()) items.add(item)
        else {
            // An item whose id is already present is dropped and the earlier one kept, so ids [1,
            // 2, 1] give [1, 2].
            val pos = items.indexOfFirst {
                it.id == item.id
            }
            when (pos) {
                -1 -> items.add(item)
                else -> return
            }
        }
    }

    fun removeItem(itemId: Int) {
        // Only the first item with that id is removed, and an unknown id leaves the list
        // unchanged.
        val pos: Int? = items.indexOfFirst {
            it.id == itemId
        }.takeIf {
            it >= 0
        }

        pos?.let {
            items.removeAt(it)
        }
    }
}
