/*
 * Shows RecommendedVendor items as RecommendedVendorView rows, which are built in code rather than
 * inflated. RecommendedVendorViewHolder fills each row. A tap on the whole row hands the bound
 * vendor to onItemClick, and setItems swaps the list before a full redraw.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.RecommendedVendor
import net.wellavik.planner.ui.views.recommendedvendor.RecommendedVendorView
import viewholders.RecommendedVendorViewHolder

class RecommendedVendorAdapter(private val items: MutableList<RecommendedVendor> = mutableListOf()) :
    RecyclerView.Adapter<RecommendedVendorViewHolder>() {
    var onItemClick: ((RecommendedVendor) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecommendedVendorViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The captured item is the one bound at this position; onItemClick is read at tap time and
        // ignored while null.
        holder.itemView.addAnimationWhenTapWithAction { onItemClick?.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecommendedVendorViewHolder(
        RecommendedVendorView(parent.context)
    )

    fun setItems(items: List<RecommendedVendor>) {
        this.items.clear()
        this.items.addAll(items)
        // The list is replaced in place, so the adapter keeps the same MutableList it was
        // constructed with.
        notifyDataSetChanged()
    }
}
