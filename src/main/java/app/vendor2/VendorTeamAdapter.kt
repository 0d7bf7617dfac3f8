/*
 * Shows vendor team items in a RecyclerView as offer cards bound through ItemViewHolder's bind
 * extension. The count and binding read the items list directly, so updateItems refills it in
 * place. Taps reach the optional onItemSelected callback through onItemClick, and a null callback
 * makes taps do nothing.
 */
package app.vendor2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OfferCardItemBinding
import app.vendor.ui.bind
import app.vendor.ui.ItemViewHolder
import vendor.team.VendorTeamItemEntity

data class VendorTeamAdapter(
    val items: MutableList<VendorTeamItemEntity> = mutableListOf(),
    val onItemSelected: ((VendorTeamItemEntity) -> Unit)? = null
) : RecyclerView.Adapter<ItemViewHolder>() {

    private fun onItemClick(item: VendorTeamItemEntity, view: View) {
        onItemSelected?.invoke(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The inflater is created from the first parent's context, then reused for later holders.
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val binding = OfferCardItemBinding.inflate(layoutInflater)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    /**
     * Nothing here tells the RecyclerView to redraw, so callers must notify the adapter after
     * this.
     */
    fun updateItems(items: List<VendorTeamItemEntity>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item)

        with(holder.itemView) {
            // The listener is set on every bind, so a recycled view reports the item it now shows.
            setOnClickListener { onItemClick(item, it) }
        }
    }

    lateinit var layoutInflater: LayoutInflater
}
