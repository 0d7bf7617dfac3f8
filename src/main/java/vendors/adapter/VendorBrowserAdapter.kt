/*
 * Shows vendors from an observable event queue as list rows, binding each row to its vendor and to
 * the shared filters view model.
 */
package vendors.adapter

import androidx.lifecycle.LifecycleOwner
import app.adapter.binding.BaseListAdapter
import app.filters.FiltersViewModel
import app.gesture.BindingVariables
import app.gesture.DimenRes
import app.listevents.ObservableEventQueue
import net.wellavik.data.network.models.vendors.ProvidersVendor

class VendorBrowserAdapter(
    items: ObservableEventQueue<ProvidersVendor>,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: FiltersViewModel
) : BaseListAdapter<BaseListAdapter.ViewHolder>(items) {
    /**
     * Returns the same layout for every position, whatever the vendor.
     */
    override fun getItemLayoutId(position: Int): Int {
        return DimenRes.vendorItem
    }

    /**
     * On each call, looks up the vendor at this position and pairs it with the view model that
     * every row shares.
     */
    override fun getBindings(position: Int): Map<Int, Any?> {
        return mapOf(
            BindingVariables.vendor to items[position],
            BindingVariables.viewModel to viewModel
        )
    }
}
