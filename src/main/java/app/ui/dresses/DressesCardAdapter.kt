/*
 * Supplies a RecyclerView with dress items, picking one of two row layouts per item from its
 * isNewDress flag and sending taps to a caller-set callback with the item's id. getItemViewType
 * encodes the choice as a DressViewType ordinal, and onCreateViewHolder decodes that ordinal into
 * a title or image holder. onBindViewHolder then fills each holder by its runtime type, reading
 * currentSearch at bind time and onItemClick at tap time.
 */
package app.ui.dresses

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OfferImageBinding
import app.binding.OfferTextBinding
import app.dresses.DressImageViewHolder
import app.dresses.TitleViewHolder
import app.dresses.bindDressImage
import app.dresses.bindTitle
import app.dresses.model.DressItem
import com.bravatec.android.lib.android.extensions.addAnimationWhenTapWithAction

data class DressesCardAdapter(val items: MutableList<DressItem> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        val dressType = if (items[position].isNewDress) {
            DressViewType.NEW_DRESS.ordinal
        } else {
            DressViewType.DRESS.ordinal
        }
        return dressType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun addItem(item: DressItem): Unit {
        items.add(item)
    }

    /**
     * Clears and refills the adapter's own list object, so later changes to the caller's list do
     * not reach the adapter.
     */
    fun replaceItems(items: List<DressItem>): Unit {
        this.items.clear()
        this.items.addAll(items)
    }

    var onItemClick: ((String) -> Unit)? = null

    var currentSearch: String? = null

    lateinit var layoutInflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is built once from the first parent's context and reused for every later
        // holder.
        if (!this::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        val holder = if (viewType == DressViewType.NEW_DRESS.ordinal) {
            TitleViewHolder(OfferTextBinding.inflate(layoutInflater))
        } else {
            DressImageViewHolder(OfferImageBinding.inflate(layoutInflater))
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is DressImageViewHolder -> {
                holder.bindDressImage(item)
                // The lambda captures this item but reads onItemClick only when tapped, so a
                // callback set after binding still fires; a null callback does nothing.
                holder.itemView.addAnimationWhenTapWithAction {
                    onItemClick?.invoke(item.id)
                }
            }
            is TitleViewHolder -> {
                // Title rows show the current search text rather than item data, yet a tap still
                // reports this item's id.
                holder.bindTitle(currentSearch)
                holder.itemView.addAnimationWhenTapWithAction {
                    onItemClick?.invoke(item.id)
                }
            }
        }
    }
}
