/*
 * Fills a deal row's image, title, description and check state from a Deal; nothing is bound
 * unless the item view is a DealCardView.
 */
package app.deals

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.deal.DealCardView
import dealsmodel.Deal

class DealViewHolder(view: View): RecyclerView.ViewHolder(view) {
    fun bind(deal: Deal)
    {
        (itemView as? DealCardView)?.run {
            imageUrl = deal.imageUrl
            title = deal.title
            description = deal.description
            setChecked(deal.checked)
        }
    }
}
