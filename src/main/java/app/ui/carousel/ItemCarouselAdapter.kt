/*
 * Shows a horizontally scrolling list of vendor team items, binding each entity into a card view
 * holder and sending taps back through three callbacks given at construction. The list is owned
 * and mutated here, so callers change content only through replaceItems. Each bound card is
 * resized to a fraction of the screen width.
 */
package app.ui.carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.ConstraintCardBinding
import app.vendorlist2.VendorViewHolder
import vendor.team.VendorTeamItemEntity

/**
 * Item selection and plus actions carry the bound entity, while the browse action carries only the
 * string identifier that the holder reports.
 */
class ItemCarouselAdapter(
    private val items: MutableList<VendorTeamItemEntity> = mutableListOf(),
    private val screenWidthInPx: Int,
    private val onItemSelected: (VendorTeamItemEntity) -> Unit,
    private val onPlusAction: (VendorTeamItemEntity) -> Unit,
    private val onBrowseAction: (String) -> Unit
) : RecyclerView.Adapter<VendorViewHolder>() {

    /**
     * Created on the first onCreateViewHolder call and then reused for every later card.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VendorViewHolder, position: Int) {
        val element = items[position]
        holder.bind(element, { onItemSelected(element) }, { onPlusAction(element) })

        // A positive screen width gives cards 87.5% of it, for example 1080 px becomes 945 px;
        // zero or negative keeps the card's existing width, and height is always preserved.
        holder.itemView.layoutParams =
            ViewGroup.LayoutParams(
                (if (screenWidthInPx > 0) (screenWidthInPx * 0.875).toInt() else holder.itemView.layoutParams.width),
                holder.itemView.layoutParams.height
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorViewHolder {
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return VendorViewHolder(ConstraintCardBinding.inflate(layoutInflater, parent, false)) { activeIdentifier ->
            onBrowseAction(activeIdentifier)
        }
    }

    /**
     * The list is copied into the adapter's own storage, and the full change notice makes every
     * visible card rebind.
     */
    fun replaceItems(newItems: List<VendorTeamItemEntity>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
