/*
 * Drives a card showing a header, subtitle, footer action and a list of deals, switching to a
 * check-mark layout when empty. The lazily built adapter owns the deal items; this holder stores
 * the footer callback and forwards item selection to the adapter. markItemChecked flags a deal and
 * redraws, and after a 500 ms main-thread delay removeItemAndRefresh drops it, calling
 * retryGetAction once no items remain.
 */
package app.deals

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeStateBinding2
import app.gesture.Dimens
import app.homescreen.CardState
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.visibleOrGone
import deals.card.DealsCardAdapter as DealsAdapter
import dealsmodel.Deal

class DealsCardViewHolder(
    private val viewBinding: HomeStateBinding2,
    val trackingEvent: String
) : RecyclerView.ViewHolder(viewBinding.root) {

    private val adapter by lazy { DealsAdapter() }
    private var state: CardState = CardState.Idle
    private var empty: Boolean = false
    private var onActionClick: (() -> Unit)? = null

    init {
        // Clicks go through onActionClick, so setOnClick can swap the callback later; while it is
        // null a click does nothing.
        viewBinding.footerText.setOnClickListener(::onClick)
        viewBinding.recyclerView.setupList(adapter)
    }

    private fun onClick(view: View) {
        onActionClick?.invoke()
    }

    private fun RecyclerView.setupList(adapter: DealsAdapter) {
        this.adapter = adapter
        addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(Dimens.itemSpacing))
    }

    fun setItems(items: List<Deal>) = adapter.replaceItems(items)

    /**
     * Empty shows only the check-mark layout; non-empty shows subtitle, footer and list instead.
     * The header is not touched.
     */
    fun setEmpty(value: Boolean) {
        empty = value
        viewBinding.subtitleText.visibleOrGone(!empty)
        viewBinding.footerText.visibleOrGone(!empty)
        viewBinding.recyclerView.visibleOrGone(!empty)
        viewBinding.checkMarkLayout.visibleOrGone(empty)
    }
    fun setCheckMarkAction(value: (() -> Unit)?) { viewBinding.errorLayout.action = value }

    fun setOnItemSelected(value: ((modelPosition: Int) -> Unit)?) { adapter.actionListener = value }

    fun setState(value: CardState)
    {
        state = value
        viewBinding.animator.state = value
    }

    fun setSubtitle(value: String?) {
        viewBinding.subtitleText.text = value
    }

    fun setTitle(value: String?) {
        viewBinding.headerText.text = value
    }



    fun setOnClick(d: (() -> Unit)?) {
        this.onActionClick = d
    }

    fun refresh() = adapter.notifyDataSetChanged()

    // Marks the deal as checked and removes it shortly after; retries when it can't be found.
    fun markItemChecked(itemId: Int, retryGetAction: () -> Unit)
    {
        // Position is read before the delay to find the row; removal looks it up again afterwards.
        val position = adapter.indexOfItemId(itemId)
        val viewHolder = viewBinding.recyclerView.findViewHolderForLayoutPosition(position)
        // Nothing happens when the item's row isn't laid out, because the view holder lookup
        // returns null; an id not in the adapter calls retryGetAction.
        when (viewHolder) {
            is DealViewHolder -> {
                // If the row exists but findItemById returns null, retryGetAction runs instead of
                // the check.
                adapter.findItemById(itemId)?.let {
                    it.checked = true
                    adapter.notifyDataSetChanged()
                    // Removal runs on the main looper and sees whatever items the adapter holds by
                    // then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        removeItemAndRefresh(itemId, position, retryGetAction)
                    }, 500)
                } ?: retryGetAction()
            }
            else -> if (position == -1) retryGetAction()
        }
    }

    private fun removeItemAndRefresh(itemId: Int, position: Int, retryGetAction: () -> Unit)
    {
        // The index is read before removal so notifyItemRemoved targets the old slot; -1 sends no
        // notify. Example: removing index 2 of 3 notifies 2 and leaves 2 items; removing the last
        // item leaves 0 and calls retryGetAction.
        val currentPosition = adapter.indexOfItemId(itemId)
        adapter.removeItemById(itemId)
        if (currentPosition >= 0) adapter.notifyItemRemoved(currentPosition)
        if (adapter.itemCount == 0) retryGetAction()
    }
}
