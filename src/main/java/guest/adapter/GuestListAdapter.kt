/*
 * Shows rating items as image-text cards in a RecyclerView. Each bound row plays a tap animation
 * and then passes its item to itemClickListener. setItems swaps the contents of the backing list
 * in place and makes no notify call itself.
 */
package guest.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filterbar.RatingViewHolder
import app.ui.binding3.ImageTextCardBinding
import ratings.RatingItem
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction

class GuestListAdapter(
    private val items: MutableList<RatingItem> = mutableListOf()
): RecyclerView.Adapter<RatingViewHolder>() {

    var itemClickListener: ((item: RatingItem) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        items[position].let { item ->
            holder.bind(item)
            // The listener is read when the tap happens, not when the row is bound, so a listener
            // assigned after binding still gets taps.
            holder.itemView.addAnimationWhenTapWithAction {
                itemClickListener?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder = RatingViewHolder(
        ImageTextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    fun setItems(items: List<RatingItem>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
