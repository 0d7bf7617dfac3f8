/*
 * Shows a mutable list of Friend items in a RecyclerView. Each row is an inflated
 * ContentLayoutBinding held by a FriendViewHolder and bound with its Friend and a click callback,
 * and replaceItems swaps out the whole list.
 */
package brivovia.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentLayoutBinding
import net.wellavik.planner.features.inbox.presentation.fragments.inboxhome.dialogs.brivovia.model.Friend

internal class FriendListAdapter(
    private val itemList: MutableList<Friend> = mutableListOf(),
    private val onItemClick: (Friend) -> Unit
) : RecyclerView.Adapter<FriendViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item) { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val binding = ContentLayoutBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return FriendViewHolder(binding)
    }

    /**
     * Reuses the same list instance, so a list passed into the constructor is mutated too, and
     * every row is rebound afterwards.
     */
    fun replaceItems(newItemList: List<Friend>) {
        itemList.clear()
        itemList.addAll(newItemList)
        notifyDataSetChanged()
    }
}
