/*
 * Shows a fixed list of offers as checkbox rows. Each check change calls onOfferClick with the
 * offer bound to that row. Filling a row is left to the holder, and the inflater is taken from the
 * first parent and reused.
 */
package app.offers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.CheckboxItemBinding
import net.wellavik.launcher.presentation.homescreen.model.offer.Offer
import offers.holder.OfferViewHolder

class OfferAdapter(private val items: List<Offer>) : RecyclerView.Adapter<OfferViewHolder>() {

    lateinit var layoutInflater: LayoutInflater

    var onOfferClick: ((Offer) -> Unit)? = null

    override fun getItemCount(): Int =
        items.size

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val item = items[position]
        with(holder) { item.bind() }
        // The listener is set again on every bind, so a recycled holder reports its current offer.
        holder.setOnCheckedChange { onOfferClick?.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding: CheckboxItemBinding = CheckboxItemBinding.inflate(layoutInflater, parent, false)
        return OfferViewHolder(binding)
    }

    /**
     * Changes only the offers' checked flags; this method makes no notify call.
     */
    fun selectAll() {
        items.forEach {
            it.checked = true
        }
    }
}
