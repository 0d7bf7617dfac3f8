/*
 * Shows a card's items in a nested RecyclerView backed by one StatsCardAdapter. The init block
 * attaches that adapter along with spacing between items. Setting the items pushes the list to the
 * adapter and then triggers a full refresh. Setting the state forwards it to the binding's state
 * animator.
 */
package app.home.cards2

import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeCardListBinding
import app.gesture.Dimens
import quanelix.ItemKind
import quanelix.ListItem
import app.homescreen.CardState
import app.quanelix.adapter.StatsCardAdapter
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems

/**
 * Views holder representing UI for a [NavCard].
 */
class NavCardViewHolder(
    private val binding: HomeCardListBinding,
    val clickTrackingEvent: String,
    val vendorsClickTrackingEvent: String,
    val budgetClickTrackingEvent: String,
    val checklistClickTrackingEvent: String,
    val guestsClickTrackingEvent: String,
    val websiteClickTrackingEvent: String
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Although lazy, this adapter is touched by the init block, so it is created as soon as the
     * holder is built.
     */
    val adapter by lazy { StatsCardAdapter() }
    var state: CardState = CardState.Idle
        set(value) {
            field = value
            binding.stateAnimator.state = field
        }

    /**
     * The setter is what hands the list to the adapter. setItems relies on it before calling
     * notifyDataSetChanged.
     */
    private var cardItems : List<ListItem> = mutableListOf()
        set(value) {
            field = value
            adapter.setItems(field)
        }

    fun setAction(action: (() -> Unit)?) { binding.errorLayout.action = action }

    fun setItemAction(action: ((String, ItemKind) -> Unit)?) {
        adapter.onItemClickListener = action
    }

    fun setItems(items: List<ListItem>) {
        this.cardItems = items
        this.adapter.notifyDataSetChanged()
    }

    init {
        binding.recyclerView.setupList(adapter)
    }

}

private fun RecyclerView.setupList(
    adapter: StatsCardAdapter
) {
    this.adapter = adapter
    // The spacing comes from the Dimens.itemSpacing dimension, converted to whole pixels.
    addSpaceBetweenItems(
        context.resources.getDimensionPixelSize(
            Dimens.itemSpacing
        )
    )
}
