/*
 * Shows SearchedVendorItemEntity items in a RecyclerView, one RecommendedVendorView per row, and
 * reports taps through an optional callback. The adapter owns a mutable list that replaceItems
 * refills in place, and equality and hashing depend only on that list's contents.
 */
package app.ui.vendors

import android.view.ViewGroup
import app.search.vendor.SearchedVendorItemEntity
import app.welnelio.VendorViewHolder
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import net.wellavik.planner.ui.views.recommendedvendor.RecommendedVendorView

internal class VendorAdapter(
    private val items: MutableList<SearchedVendorItemEntity> = mutableListOf(),
) : androidx.recyclerview.widget.RecyclerView.Adapter<VendorViewHolder>() {
    var onItemClickListener: ((SearchedVendorItemEntity) -> Unit)? =
        null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VendorViewHolder {
        val vendorView =
            RecommendedVendorView(parent.context)
        return VendorViewHolder(vendorView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: VendorViewHolder,
        position: Int,
    ) {
        val item = items[position]
        holder.bind(item)

        // The tap action is set on every bind so a recycled view reports its current item; the
        // listener is read at tap time, so a null listener makes taps do nothing.
        holder.itemView.addAnimationWhenTapWithAction {
            onItemClickListener?.invoke(item)
        }
    }

    fun replaceItems(items: List<SearchedVendorItemEntity>) {
        // Clears and refills the same list instance, so a list passed to the constructor sees the
        // change too.
        this.items.clear()
        this.items.addAll(items)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VendorAdapter) return false

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "NorneVikVendorsCardAdapter(items=$items)"
}
