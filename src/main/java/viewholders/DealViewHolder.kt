/*
 * Binds a Deal into a DealCardView by setting its image, title, description and checked state.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView

import app.deal.DealCardView

import net.wellavik.planner.multi.checklist.presentation.commons.models.Deal

class DealViewHolder(
    private val view: DealCardView
) : RecyclerView.ViewHolder(view) {

    fun bind(deal: Deal) {
        view.imageUrl = deal.imageUrl
        view.title = deal.title
        view.description = deal.description
        // The checked state is set through a method rather than a property.
        view.setChecked(deal.isChecked)
    }
}
