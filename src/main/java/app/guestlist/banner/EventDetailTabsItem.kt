/*
 * Places a tab bar in a FlexibleAdapter list. The item stores the LiveData holding the available
 * tabs and the current tab, plus a selection callback. The adapter creates an
 * EventDetailTabsViewHolder over a FilterBarBinding, and each bind passes all three values to the
 * holder's bindTabs.
 */
package app.guestlist.banner

import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding4.FilterBarBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import guestlist.holders.EventDetailTabsViewHolder
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.EventDetailViewType

class EventDetailTabsItem(
        val tabList: LiveData<List<EventDetailViewType>>,
        val selectedTab: LiveData<EventDetailViewType>,
        val onItemSelected: (EventDetailViewType) -> Unit
) : AbstractFlexibleItem<EventDetailTabsViewHolder>() {


    override fun getLayoutRes(): Int = EventDetailTabsViewHolder.layoutRes

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>): EventDetailTabsViewHolder =
            EventDetailTabsViewHolder(FilterBarBinding.bind(view), adapter)

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>?>, holder: EventDetailTabsViewHolder, position: Int, payloads: MutableList<Any>) {
        // The LiveData objects themselves are passed rather than their current values, so the
        // holder receives the same sources on every bind.
        holder.bindTabs(tabList, selectedTab, onItemSelected)
    }

    /**
     * LiveData does not override equals, so items match only when they share the same LiveData
     * instances and the same callback, not merely equal current tab values.
     */
    override fun equals(other: Any?): Boolean =
            other is EventDetailTabsItem && (tabList == other.tabList) && (selectedTab == other.selectedTab) && (onItemSelected == other.onItemSelected)

    override fun hashCode(): Int = tabList.hashCode() + selectedTab.hashCode() + onItemSelected.hashCode()
}
