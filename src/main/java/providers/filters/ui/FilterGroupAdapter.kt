/*
 * Feeds filter groups into an expandable list. Each group row is bound with its title and the name
 * of its currently selected filter. Each child row is bound to one Filter, and every child holder
 * gets the presenter so that taps reach it. selectGroup opens a group by its index among the
 * groups.
 */
package providers.filters.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition
import filtergroups.FilterGroupModel
import launcher.R
import net.wellavik.launcher.presentation.screens.providers.filters.FiltersPresenter
import net.wellavik.launcher.presentation.screens.providers.filters.model.FilterGroup.Filter

class FilterGroupAdapter(private val presenter: FiltersPresenter, groups: MutableList<out ExpandableGroup<*>>?) : ExpandableRecyclerViewAdapter<FilterGroupViewHolder, FilterViewHolder>(groups) {

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): FilterGroupViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter_group, parent, false)
        return FilterGroupViewHolder(itemView)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_filter, parent, false)
        return FilterViewHolder(presenter, itemView)
    }

    override fun onBindChildViewHolder(holder: FilterViewHolder, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int) {
        // Children of groups that are not FilterGroupModel, or that are headers, are left unbound.
        if (group !is FilterGroupModel || group.isHeader()) return
        val filter = (group.getItems()[childIndex] as Filter)
        // isLast is true only for the final child: with 3 items, childIndex 2 is last, which gives
        // that row the last-row background.
        holder.bind(filter, ((group.itemCount - 1) == childIndex))
    }

    override fun onBindGroupViewHolder(holder: FilterGroupViewHolder, flatPosition: Int, group: ExpandableGroup<*>) {
        // Name of the filter currently selected in this group, if any
        val selectedItemName: String? = try {
            // Pairs each filter's first and fifth data-class components and keeps the first pair
            // whose fifth component is exactly true. A null or false fifth component does not
            // count.
            group.getItems().asSequence().map { item -> (item as Filter).component1() to item.component5() }
                    .firstOrNull {
                        it.second == true
                    }?.first
        } catch (exception: Throwable) {
            exception.printStackTrace()
            null
        }
        // The cast throws if the group is not a FilterGroupModel.
        holder.bindGroup((group as FilterGroupModel), selectedItemName ?: "")
    }

    /**
     * Opens the group at that index of the list, if it is not open yet.
     */
    fun selectGroup(groupIndex: Int) {
        // An index outside the group list does nothing.
        groups.getOrNull(groupIndex)?.let { group ->
            if (!isGroupExpanded(group)) {
                // toggleGroup takes a flat position, so the group index is converted first. With
                // group 0 open and showing three children, group 1 sits at flat position 4.
                // Because the group is known to be collapsed, the toggle opens it.
                toggleGroup(expandableList.getFlattenedGroupIndex(ExpandableListPosition.obtain(ExpandableListPosition.GROUP, groupIndex, -1, -1)))
            }
        }
    }
}
