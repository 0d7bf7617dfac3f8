/*
 * Shows a list of PostsEntity items as cards in a RecyclerView, each bound through a
 * FeedItemViewHolder, and passes a tapped card's url to itemClickListener. Callers replace the
 * whole list with setItems, which empties the backing list, refills it in place and redraws every
 * row.
 */
package community

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.homescreen.entity.PostsEntity
import app.ui.binding3.AvatarCardBinding
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction
import feed.FeedItemViewHolder

class CommunityListAdapter(
    private val communityItems: MutableList<PostsEntity> = mutableListOf(),
) : RecyclerView.Adapter<FeedItemViewHolder>() {

    var itemClickListener: ((url: String) -> Unit)? = null

    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount() = communityItems.size

    override fun onBindViewHolder(holder: FeedItemViewHolder, position: Int) {
        val item = communityItems[position]
        // with(holder) makes the holder the implicit receiver while bindItem runs on the item.
        with(holder) { item.bindItem() }
        // The tap action is set again on every bind, so a recycled holder reports the url of the
        // item it now shows; items with a null url ignore taps.
        holder.itemView.addAnimationWhenTapWithAction {
            item.url?.let { itemClickListener?.invoke(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemViewHolder {
        if (!::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)
        return FeedItemViewHolder(AvatarCardBinding.inflate(layoutInflater, parent, false))
    }

    fun setItems(items: List<PostsEntity>) {
        communityItems.clear()
        communityItems.addAll(items)
        notifyDataSetChanged()
    }
}
