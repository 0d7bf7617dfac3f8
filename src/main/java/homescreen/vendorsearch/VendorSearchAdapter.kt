/*
 * Supplies layouts and binding variables for a vendor search list in which the final row is always
 * a footer and every earlier row shows one vendor entity. VendorSearchItemHandler receives both
 * the footer's click binding and each vendor row's listener binding.
 */
package homescreen.vendorsearch

import app.gesture.BindingVariables
import app.gesture.DimenRes
import app.adapter.binding.BaseListAdapter
import app.listevents.ObservableEventQueue
import net.wellavik.domain.homescreen.vendorsearch.model.VendorSearchItemEntity

class VendorSearchAdapter(
    items: ObservableEventQueue<VendorSearchItemEntity>,
    private val handler: VendorSearchItemHandler
) : BaseListAdapter<BaseListAdapter.ViewHolder>(items) {

    /**
     * With itemCount 5, position 4 gets the footer layout and positions 0 to 3 get the vendor
     * layout.
     */
    override fun getItemLayoutId(position: Int): Int {
        return when (position == itemCount - 1) {
            true -> DimenRes.itemVendorSearchFooter
            false -> DimenRes.itemVendorSearch
        }
    }

    override fun getBindings(position: Int): Map<Int, Any> {
        return when (position == itemCount - 1) {
            true -> mapOf(BindingVariables.clickHandler to handler)
            false -> {
                val item = items[position] as VendorSearchItemEntity
                mapOf(BindingVariables.vendorItem to item, BindingVariables.listener to handler)
            }
        }
    }

    interface VendorSearchItemHandler {
        fun onVendorClicked(item: VendorSearchItemEntity)

        fun onSearchCleared()
    }

}
