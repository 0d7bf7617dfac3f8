/*
 * Shows one progress-card row per gender item, with each bar filled to the item's count out of the
 * summed count of all items. replace stores the new list and its total, and each bind then passes
 * the title, count, total and parsed colour to GenderInfoViewHolder.
 */
package app.analytics.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ProgressCardBinding
import app.res.LayoutIds
import net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model.GenderInfoItem

class GenderInfoAdapter(private val items: MutableList<GenderInfoItem> = mutableListOf()) :
    RecyclerView.Adapter<GenderInfoViewHolder>() {

    lateinit var layoutInflater: LayoutInflater
    /**
     * Sum of all counts from the last replace, used as every row's bar maximum; counts 3 and 1
     * give bars of 3/4 and 1/4.
     */
    private var totalCount = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenderInfoViewHolder, position: Int) {
        bindItem(holder, items[position])
    }

    private fun bindItem(holder: GenderInfoViewHolder, item: GenderInfoItem) {
        holder.setTitle(item.title)
        holder.setProgress(item.count)
        holder.setMax(totalCount)
        // Color.parseColor needs a colour string such as "#RRGGBB" and throws on anything else.
        holder.setColor(Color.parseColor(item.colorHex))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenderInfoViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return GenderInfoViewHolder(
            ProgressCardBinding.bind(
                layoutInflater.inflate(LayoutIds.progressCardItem, parent, false)
            )
        )
    }

    fun replace(items: List<GenderInfoItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Set before notifyDataSetChanged so the rebinds read the new maximum.
        totalCount = items.sumOf { it.count }
        notifyDataSetChanged()
    }
}
