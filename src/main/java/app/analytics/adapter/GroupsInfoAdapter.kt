/*
 * Lists group items as progress cards, reusing GenderInfoViewHolder and its layout, so each bar is
 * the group's count out of the total of all groups. replace copies the list and recomputes that
 * total before notifying, and each bind passes the title, count, total and an optional colour.
 */
package app.analytics.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ProgressCardBinding
import app.res.LayoutIds
import net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model.GroupsInfoItem

class GroupsInfoAdapter(private val items: MutableList<GroupsInfoItem> = mutableListOf()) :
    RecyclerView.Adapter<GenderInfoViewHolder>() {

    lateinit var layoutInflater: LayoutInflater
    /**
     * Recomputed on each replace; with groups counting 5, 3 and 2 it is 10, so the first bar fills
     * half.
     */
    private var totalCount = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenderInfoViewHolder, position: Int) {
        bindItem(holder, items[position])
    }

    private fun bindItem(holder: GenderInfoViewHolder, item: GroupsInfoItem) {
        holder.setTitle(item.title)
        holder.setProgress(item.count)
        holder.setMax(totalCount)
        // An empty hex skips parseColor, which would throw; null then restores the default
        // colour on a recycled holder.
        holder.setColor(if (item.colorHex.isNotEmpty()) Color.parseColor(item.colorHex) else null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenderInfoViewHolder {
        // The inflater comes from the first parent's context and is reused for later rows; one set
        // from outside beforehand is kept.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return GenderInfoViewHolder(
            ProgressCardBinding.bind(
                layoutInflater.inflate(LayoutIds.progressCardItem, parent, false)
            )
        )
    }

    fun replace(items: List<GroupsInfoItem>) {
        this.items.clear()
        this.items.addAll(items)
        totalCount = items.sumOf { it.count }
        notifyDataSetChanged()
    }
}
