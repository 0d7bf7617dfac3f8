/*
 * Shows task search results in a RecyclerView, binding each TaskItem into a
 * ChecklistItemViewHolder. Callers replace the rows with updateItems or empty them with clear;
 * both reload the whole list through notifyDataSetChanged. isLegacyUser changes how each row is
 * bound: legacy rows show a category subtitle and child-task view, while other rows are colored by
 * overdue state. A row tap sends the task id to itemClickListener, and the check control flips the
 * check mark and sends the id to completionListener.
 */
package app.checklist.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CheckListItemBinding
import app.checklist.res.ChecklistColors
import app.checklist.res.Layout
import app.checklist.res.StringRes
import checklist.item.ChecklistItemViewHolder
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.base.extensions.toDateTime
import java.util.Locale
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem

class SearchTasksAdapter(
    private val items: MutableList<TaskItem> = ArrayList(),
    var isLegacyUser: Boolean = false
) : RecyclerView.Adapter<ChecklistItemViewHolder>() {

    /**
     * Created from the first parent's context in onCreateViewHolder and reused for every later
     * holder.
     */
    lateinit var layoutInflater: LayoutInflater
    var completionListener: ((Int) -> Unit)? = null
    var itemClickListener: ((Int) -> Unit)? = null

    /**
     * Every row has the same type, and this value is also the layout resource that
     * onCreateViewHolder inflates.
     */
    override fun getItemViewType(position: Int): Int {
        return Layout.checklistItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChecklistItemViewHolder {
        // The adapter gets no context when it is built, so the inflater is created the first time
        // a parent view is available.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = CheckListItemBinding.bind(layoutInflater.inflate(viewType, parent, false))
        return ChecklistItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateItems(items: List<TaskItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun bindTask(holder: ChecklistItemViewHolder, item: TaskItem) {

        holder.setTitle(item.title)
        holder.setChildTaskVisible(isLegacyUser)

        if (isLegacyUser) {
            holder.setSubtitle(item.category.text)
        } else {
            // Used only for non-legacy users, since legacy rows show the category subtitle instead
            // of a color.
            val color = if (item.isOverdue) {
                ChecklistColors.overdue
            } else {
                ChecklistColors.default
            }
            holder.setTextColor(color)
        }

        holder.setPostponed(item.isPostponed)

        // A date of zero or less becomes null. Any other date is formatted as "MMMM dd" in a
        // locale built from the language and country string resources.
        holder.setDate(item.date.takeIf { it > 0 }?.toDateTime("MMMM dd", Locale(holder.itemView.context.getString(StringRes.language), holder.itemView.context.getString(StringRes.country))))

        holder.setTag(item.category.text)
        holder.setEssential(item.isEssential)
        // Passes false, unlike the check handler below, which passes true.
        holder.setChecked(item.isCompleted, false)
    }

    override fun onBindViewHolder(holder: ChecklistItemViewHolder, position: Int) {
        val task = items[position]
        bindTask(holder, task)
        // Listeners are set again on every bind, so each one captures the task now at this
        // position rather than an earlier one.
        holder.itemView.setSafeOnClickListener {
            itemClickListener?.invoke(task.taskId)
        }
        holder.setOnClickListener {
            // Flips the mark using the bound task's completion flag without changing the task
            // itself, so the completion listener's owner must update the data.
            holder.setChecked(!task.isCompleted, true)
            completionListener?.invoke(task.taskId)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
}
