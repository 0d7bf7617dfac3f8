/*
 * A task row under a TaskGroupItem header. The task's banner type selects one of four holder
 * classes, and a null task selects the empty-banner holder. getLayoutRes and createViewHolder use
 * matching branches, so each holder gets the layout it expects. On bind, the row records its
 * adapter as a TaskAdapter. Row identity rests on the task id alone.
 */
package app.checklist.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checklist.banners.AccommodationBannerViewHolder
import app.checklist.banners.BaseTaskViewHolder
import app.checklist.banners.DefaultTaskViewHolder
import app.checklist.banners.EmptyBannerViewHolder
import app.checklist.banners.GenericBannerViewHolder
import app.checklist.banners.WebsiteBannerViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import net.wellavik.planner.multi.checklist.presentation.commons.models.Banner
import net.wellavik.planner.multi.checklist.presentation.commons.models.TaskItem

class TaskSubItem(val taskItem: TaskItem?, val hasDateRange: Boolean) :
    AbstractSectionableItem<BaseTaskViewHolder, TaskGroupItem?>(null) {

    /**
     * This is set on every bind, and it stays null before the first bind or when the adapter is
     * not a TaskAdapter.
     */
    var parentAdapter: TaskAdapter? = null

    override fun getLayoutRes(): Int {
        // The layout is chosen by the task's banner type
        return taskItem?.let {
            // The viewType value of the matching holder is used as the layout resource, so each
            // banner type has its own layout.
            when (it.banner.value) {
                is Banner.Generic -> GenericBannerViewHolder.viewType
                is Banner.Website -> WebsiteBannerViewHolder.viewType
                is Banner.Accommodation -> AccommodationBannerViewHolder.viewType
                else -> DefaultTaskViewHolder.viewType
            }
        } ?: EmptyBannerViewHolder.viewType
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): BaseTaskViewHolder {
        // The branches must match getLayoutRes exactly. For example, a Website banner gets
        // WebsiteBannerViewHolder for the Website layout.
        return taskItem?.let {
            when (it.banner.value) {
                is Banner.Generic -> GenericBannerViewHolder(view, adapter)
                is Banner.Website -> WebsiteBannerViewHolder(view, adapter)
                is Banner.Accommodation -> AccommodationBannerViewHolder(view, adapter)
                else -> DefaultTaskViewHolder(view, adapter)
            }
        } ?: EmptyBannerViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: BaseTaskViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The cast gives null for any adapter that is not a TaskAdapter, and the previous value is
        // then lost.
        parentAdapter = adapter as? TaskAdapter
        (adapter.getItem(position) as? TaskSubItem)?.let {
            // The task comes from the item at this position, while hasDateRange is this item's own
            // value.
            holder.bind(it.taskItem, hasDateRange)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Only task ids are compared, and two rows with null taskItem are equal because null ==
        // null.
        return (other is TaskSubItem)
            && (taskItem?.taskId == other.taskItem?.taskId)
    }

    override fun hashCode(): Int {
        // A null taskItem gives a null id, whose hashCode is 0.
        return taskItem?.taskId.hashCode()
    }
}
