/*
 * Fills a recommended-vendor row from one vendor item; it does nothing if the item view is not a
 * RecommendedVendorView.
 */
package app.welnelio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.search.vendor.SearchedVendorItemEntity
import net.wellavik.planner.ui.views.recommendedvendor.RecommendedVendorView

internal class VendorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: SearchedVendorItemEntity) {
        (itemView as? RecommendedVendorView)?.run {
            favourite = item.saved
            // The label shows as the match badge when isMatch is true, and as the location
            // otherwise.
            match = item.label.takeIf { item.isMatch }
            imageUrl = item.imageUrl
            title = item.title
            counter = item.numReviews
            location = item.label.takeIf { !item.isMatch }
            // A negative rating gives no rating; other values are divided by 100.
            rating = item.rating.takeIf { it >= 0 }?.div(100)
        }
    }
}
