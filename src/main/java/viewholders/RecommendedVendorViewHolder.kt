/*
 * Binds a RecommendedVendor into its view, field by field.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView

import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.RecommendedVendor
import net.wellavik.planner.ui.views.recommendedvendor.RecommendedVendorView

class RecommendedVendorViewHolder(
    private val view: RecommendedVendorView
) : RecyclerView.ViewHolder(view) {

    fun bind(vendor: RecommendedVendor) {
        view.imageUrl = vendor.image
        view.title = vendor.title
        // The stored rating is scaled down by 100 before display, so a stored 450 lands between 4
        // and 5.
        view.rating = vendor.rating.let { it / 100 }
        view.counter = vendor.numOfReviews
        view.location = vendor.location
        view.match = vendor.match
    }
}
