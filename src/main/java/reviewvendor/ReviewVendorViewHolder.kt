/*
 * A stateless view holder; loader just wraps the given view in one.
 */
package reviewvendor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReviewVendorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun loader(view: View) = ReviewVendorViewHolder(view)
    }
}
