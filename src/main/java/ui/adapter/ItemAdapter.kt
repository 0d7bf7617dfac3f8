/*
 * Adapter that shows at most three checklist items from a list kept free of duplicate ids. A check
 * tap runs only when the user is logged in and a permit can be taken from the shared semaphore
 * without waiting. It then plays the strike animation and passes the item to onItemClick. Any
 * other tap passes the item's url to onError. setItems replaces the whole list, while removeItem
 * signals only the visible rows.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.checklist2.TaskViewHolder
import app.ui.binding3.CheckItemBinding
import checklist.ChecklistItemEntity
import java.util.concurrent.Semaphore

class ItemAdapter(
    val isUserLogged: LiveData<Boolean>,
    private val updateSemaphore: Semaphore,
    private val items: MutableList<ChecklistItemEntity> = mutableListOf()
) : RecyclerView.Adapter<TaskViewHolder>() {

    /**
     * Called after the strike animation, only for a logged-in tap that got a permit.
     */
    var onItemClick: ((ChecklistItemEntity) -> Unit)? = null
    /**
     * Receives the item's url when the user is not logged in (false or null) and on every row
     * selection.
     */
    var onError: ((String) -> Unit)? = null

    /**
     * Matches by id and keeps the first copy, so ids 1, 2, 1 become 1, 2.
     */
    private fun addIfAbsent(item: ChecklistItemEntity) {
        if (items.none { it.id == item.id }) {
            items.add(item)
        }
    }

    override fun getItemCount(): Int {
        // Shows at most three items
        return items.count().coerceAtMost(3)
    }

    override fun getItemId(position: Int): Long {
        // Widens the Int id to a Long for RecyclerView.
        return items[position].id.toLong()
    }

    fun removeItem(itemId: Int) {
        // An unknown id leaves the list and the view untouched.
        val index = items.indexOfFirst { it.id == itemId }
        if (index >= 0) {
            items.removeAt(index)
            // Only the three shown rows are signalled; a fourth item moves up into the last row.
            if (index < 3) {
                notifyItemRemoved(index)
                // With 5 items and index 0 removed, 4 remain, so row 0 is removed and the former
                // fourth item is inserted at row 2.
                if (items.size >= 3) notifyItemInserted(2)
            }
        }
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {

        // The lambdas below capture this item as it was at bind time.
        var item = items[position]
        holder.bind(
            task = item,
            onTaskChecked = {
                if (isUserLogged.value == true) {
                    // Only one update at a time; the permit is given back in releaseUpdate()
                    val semaphore = updateSemaphore.tryAcquire()

                    // If no permit is free, the tap is dropped with no animation and no callback.
                    if (semaphore) {
                        holder.animateStrikeAndCheck {
                            onItemClick?.invoke(item)
                        }
                    }
                } else {
                    onError?.invoke(item.url)
                }
            },
            onTaskSelected = {
                onError?.invoke(item.url)
            }
        )
    }

    private lateinit var layoutInflater: LayoutInflater
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        // The inflater comes from the first parent's context and is reused for every later row.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = CheckItemBinding.inflate(layoutInflater, parent, false)
        return TaskViewHolder(binding)
    }

    fun releaseUpdate() {
        // Without this call, taken permits never return and check taps stop once the semaphore is
        // empty.
        updateSemaphore.release()
    }

    fun setItems(items: List<ChecklistItemEntity>) {
        // The old list is cleared, the new one is de-duplicated and everything is redrawn, and the
        // count is still capped at three.
        this.items.clear()
        items.forEach {
            addIfAbsent(it)
        }
        notifyDataSetChanged()
    }
}
