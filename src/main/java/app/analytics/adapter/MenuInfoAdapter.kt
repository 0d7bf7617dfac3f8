/*
 * Lists menu items in the same image-and-two-texts layout as the guest stats, binding only a title
 * and a count, while MenuInfoViewHolder fixes the icon. replace swaps the list and redraws all
 * rows.
 */
package app.analytics.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTwoTextBinding
import app.res.LayoutIds
import net.wellavik.planner.multi.guestlist.presentation.fragments.analytics.model.MenuInfoItem

class MenuInfoAdapter(private val items: MutableList<MenuInfoItem> = mutableListOf()) :
    RecyclerView.Adapter<MenuInfoViewHolder>() {

    lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MenuInfoViewHolder, position: Int) {
        bindItem(holder, items[position])
    }

    private fun bindItem(holder: MenuInfoViewHolder, item: MenuInfoItem) {
        holder.setTitle(item.title)
        holder.setCount(item.count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuInfoViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return MenuInfoViewHolder(
            ImageTwoTextBinding.bind(
                layoutInflater.inflate(LayoutIds.imageTwoTextItem, parent, false)
            )
        )
    }

    /**
     * Clears before adding, so only the new list shows and an empty list leaves no rows.
     * notifyDataSetChanged rebinds every row, since no per-item change is computed.
     */
    fun replace(items: List<MenuInfoItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
