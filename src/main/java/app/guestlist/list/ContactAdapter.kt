/*
 * Shows `CardItemModel` entries as image cards in a `RecyclerView`. A tap on a card passes that
 * card's `imageUrl` to `onItemClick`. The adapter owns its backing list: `setItems` replaces its
 * contents in place and makes no notify call.
 */
package app.guestlist.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardItemModel
import app.home.cards3.ImageCardViewHolder
import app.ui.binding3.ImageCardBinding

class ContactAdapter(
    private val items: MutableList<CardItemModel> = mutableListOf()
) : RecyclerView.Adapter<ImageCardViewHolder>() {

    /**
     * Created from the first parent's context and reused for every later view holder.
     */
    lateinit var layoutInflater: LayoutInflater

    /**
     * While null, taps on cards do nothing.
     */
    var onItemClick: ((String) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ImageCardViewHolder, position: Int) {
        val model = items[position]

        holder.bind(model)
        // The lambda captures this position's model, so a recycled holder reports the card it was
        // last bound to.
        holder.setOnTapAction { onItemClick?.invoke(model.imageUrl) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageCardViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val binding = ImageCardBinding.inflate(layoutInflater, parent, false)

        return ImageCardViewHolder(binding)
    }

    /**
     * The list is cleared and refilled in place, and no notify call is made here.
     */
    fun setItems(items: List<CardItemModel>) {
        this.items.clear()
        this.items.addAll(items)
    }
}
