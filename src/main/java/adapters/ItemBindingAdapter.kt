package adapters

import androidx.recyclerview.widget.RecyclerView
import homescreen.vendorsearch.VendorSearchAdapter
import homescreen.vendorsearch.VendorSearchViewModel

object ItemBindingAdapter {

    /**
     * Lists the vendor search's results: the view model's queue, its clicks handled by the view model.
     */
    @JvmStatic
    fun bind(view: RecyclerView, viewModel: VendorSearchViewModel?) {
        viewModel ?: return
        view.adapter = VendorSearchAdapter(viewModel.vendorItems, viewModel)
    }
}
