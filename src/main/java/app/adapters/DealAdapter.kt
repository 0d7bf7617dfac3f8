/*
 * Shows Deal items as DealCardView rows built in code, with stable ids taken from each deal's
 * dealId. A deal is chosen through the card's onActionClick, not a whole-row tap. setDeals swaps
 * the list and redraws every row.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.deal.DealCardView
import net.wellavik.planner.multi.checklist.presentation.commons.models.Deal
import viewholders.DealViewHolder

class DealAdapter(private val deals: MutableList<Deal> = mutableListOf()) :
    RecyclerView.Adapter<DealViewHolder>() {
    var onItemClick: ((Deal) -> Unit)? = null
    init {
        // RecyclerView rejects this call once an observer is registered, so it is made in init.
        setHasStableIds(true)
    }

    override fun getItemCount() = deals.size

    /**
     * Each dealId should appear once: two deals with dealId 7 would share id 7.
     */
    override fun getItemId(position: Int) = deals[position].dealId.toLong()

    override fun onBindViewHolder(holder: DealViewHolder, position: Int) {
        val currentItem = deals[position]
        holder.bind(currentItem)
        (holder.itemView as? DealCardView)?.onActionClick = { onItemClick?.invoke(currentItem) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DealViewHolder(DealCardView(parent.context))

    fun setDeals(
        deals: List<Deal>
    ) {
        this.deals.clear()
        this.deals.addAll(deals)
        notifyDataSetChanged()
    }
}
