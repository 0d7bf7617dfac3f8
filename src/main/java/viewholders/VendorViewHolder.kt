/*
 * Binds a Vendor into the nested vendorInfo binding.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView

import app.binding3.VendorBinding

import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.Vendor

class VendorViewHolder(
    private val binding: VendorBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(vendor: Vendor) {
        with(binding.vendorInfo) {
            name = vendor.name
            imageUrl = vendor.imageUrl
            // Negative rates become null instead of a rating, and any other rate is divided by
            // 100; for example, -1 gives null and 300 gives 3.
            rating = vendor.rate
                .takeIf { it >= 0 }
                ?.div(100)
            numOfReviews = vendor.numOfReviews
        }
    }
}
