/*
 * Shows the event detail tab types in a filter bar inside a list row and redraws the bar whenever
 * a LiveData tab list emits. bindTabs reports selection back to the caller by mapping each item id
 * to an enum value. The holder keeps the last observed LiveData and its observer so that a later
 * bind can detach them first. Observation is tied to the row's context, which must act as the
 * LifecycleOwner.
 */
package guestlist.holders

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import app.binding4.FilterBarBinding
import guestlist.R
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType

class EventDetailTabsViewHolder(
    val binding: FilterBarBinding,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(binding.root, adapter) {
    /**
     * Stored together with tabListObserver so that the next bind can remove this pair.
     */
    private var boundTabList: LiveData<List<EventDetailViewType>>? = null
    private var tabListObserver: Observer<List<EventDetailViewType>>? = null

    fun bindTabs(
        tabList: LiveData<List<EventDetailViewType>>,
        selectedTab: LiveData<EventDetailViewType>,
        onItemSelected: (EventDetailViewType) -> Unit
    ) {
        with(binding) {
            // Item ids are the ordinals of the tab types
            filterBar.onItemSelected = { gpFilterBarItem ->
                onItemSelected(EventDetailViewType.values()[gpFilterBarItem.id])
            }

            filterBar.itemAccessibilityPrefix =
                filterBar.resources.getString(R.string.accessibility_semantics_element_positions)

            // If the context is not a LifecycleOwner, this bind registers no observer and never
            // fills the filter bar.
            val localCurrentViewCycleOwner = itemView.context as? LifecycleOwner

            localCurrentViewCycleOwner?.let { lifecycleOwner ->
                val renderTabs: (List<EventDetailViewType>) -> (Unit) = { types ->
                    filterBar.replace(types.map { type ->
                        GPFilterBarItem(
                            type.ordinal,
                            itemView.context.getString(type.stringResId),
                            selectedTab.value == type
                        )
                    })
                }
                // A rebind drops the observer added by the previous bind before adding a new one.
                tabListObserver?.let { boundTabList?.removeObserver(it) }
                val observer = Observer<List<EventDetailViewType>> { renderTabs(it) }
                tabListObserver = observer
                boundTabList = tabList
                tabList.observe(lifecycleOwner, observer)
            }
        }
    }

    companion object {
        val layoutRes = R.layout.item_event_detail_tabs
    }
}
