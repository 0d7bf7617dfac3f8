/*
 * Shows guest statistics in the image-and-two-texts layout, one row per item, with a title, a
 * pluralised count and an icon loaded from a URL. replace swaps in a new list and redraws every
 * row; unlike the progress adapters, it keeps no total.
 */
package app.analytics.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTwoTextBinding
import app.res.LayoutIds
import net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model.GuestStatsItem

class GuestStatsAdapter(private val items: MutableList<GuestStatsItem> = mutableListOf()) :
    RecyclerView.Adapter<GuestStatsViewHolder>() {

    lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GuestStatsViewHolder, position: Int) {
        bindItem(holder, items[position])
    }

    private fun bindItem(holder: GuestStatsViewHolder, item: GuestStatsItem) {
        holder.setTitle(item.title)
        holder.setCount(item.count)
        holder.setIconUrl(item.iconUrl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestStatsViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return GuestStatsViewHolder(
            ImageTwoTextBinding.bind(
                layoutInflater.inflate(LayoutIds.imageTwoTextItem, parent, false)
            )
        )
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the rows until the next replace.
     */
    fun replace(items: List<GuestStatsItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
