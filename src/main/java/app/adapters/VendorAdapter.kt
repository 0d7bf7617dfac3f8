/*
 * Feeds a RecyclerView from a list of Vendor items that the adapter owns. Rows are inflated from
 * VendorBinding with one shared LayoutInflater and filled by VendorViewHolder.bind. A tap on a row
 * reports its vendor through onItemClick. setVendors clears the list, refills it and redraws every
 * row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.VendorBinding
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import net.wellavik.planner.multi.checklist.presentation.commons.models.vendors.Vendor
import viewholders.VendorViewHolder

class VendorAdapter(private val vendors: MutableList<Vendor> = mutableListOf()) :
    RecyclerView.Adapter<VendorViewHolder>() {
    var onItemClick: ((Vendor) -> Unit)? = null

    /**
     * Stays uninitialised until the first onCreateViewHolder call.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount() = vendors.size

    override fun onBindViewHolder(holder: VendorViewHolder, position: Int) {
        val currentItem = vendors[position]
        holder.bind(currentItem)
        holder.itemView.addAnimationWhenTapWithAction { onItemClick?.invoke(currentItem) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorViewHolder {
        // This check keeps the inflater tied to the first parent's context; later parents reuse
        // it.
        if (this::layoutInflater.isInitialized.not()) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return VendorViewHolder(VendorBinding.inflate(layoutInflater, parent, false))
    }

    fun setVendors(
        vendors: List<Vendor>
    ) {
        this.vendors.clear()
        this.vendors.addAll(vendors)
        // This triggers a full redraw with no item animations for individual changes.
        notifyDataSetChanged()
    }
}
