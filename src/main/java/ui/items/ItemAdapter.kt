/*
 * Shows searched vendor items in a RecyclerView as cards and reports taps on them.
 * onCreateViewHolder inflates each card, and onBindViewHolder runs the holder's bind on the item
 * and attaches a tap action that reports it. replaceItems swaps the backing list's contents in
 * place.
 */
package ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filterbar2.CategoryItemViewHolder
import app.search.vendor.SearchedVendorItemEntity
import app.ui.binding3.ImageTextCardBinding
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction

internal class ItemAdapter (
    private val items: MutableList<SearchedVendorItemEntity> = mutableListOf()
): RecyclerView.Adapter<CategoryItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears before copying, so afterwards the adapter holds exactly the given items in their
     * order.
     */
    fun replaceItems(items: List<SearchedVendorItemEntity>) {
        this.items.clear()
        this.items.addAll(items)
    }

    var itemClickListener: ((SearchedVendorItemEntity) -> Unit)? = null

    override fun onBindViewHolder(holder: CategoryItemViewHolder, position: Int) {
        val currentItem = items[position]
        with(holder) { currentItem.bind() }
        // The listener is looked up at tap time, so setting itemClickListener after binding still
        // takes effect; the captured currentItem is the item bound at this position.
        holder.itemView.addAnimationWhenTapWithAction { itemClickListener?.invoke(currentItem) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemViewHolder {
        val view = ImageTextCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CategoryItemViewHolder(view)
    }
}
