/*
 * Card view holder that hosts a nested RecyclerView of dress items and maps card fields onto the
 * views of an error-state layout. Click handlers are attached once in init but read the callback
 * fields at click time, so the setters can swap callbacks later. Items and the search title go to
 * a lazily created adapter. setTitle redraws the adapter at once, while setItems and addItem leave
 * the redraw to notifyAdapterChanged.
 */
package app.dresses

import androidx.recyclerview.widget.RecyclerView
import app.binding.ErrorStateBinding
import app.ui.dresses.DressesCardAdapter as DressesAdapter
import app.dresses.model.DressItem
import app.gesture.Dimens
import app.homescreen.CardState
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.visibleOrGone

class DressesListViewHolder(
    private val binding: ErrorStateBinding,
    val dressesListTrackingEvent: String,
    val dressClickTrackingEvent: String,
) : RecyclerView.ViewHolder(binding.root) {

    private var showAllButton: Boolean = false
    private var title: String? = null

    private var state: CardState = CardState.Idle

    private var onAddClick: (() -> Unit)? = null
    private var onBrowserClick: (() -> Unit)? = null

    /**
     * First created by the setUpList call in init.
     */
    private val adapter by lazy {
        DressesAdapter()
    }

    init {
        // The lambdas read the fields on each click, so a null callback makes the click do
        // nothing.
        binding.subtitleView.setOnClickListener { onAddClick?.invoke() }
        binding.retryButton.setOnClickListener { onBrowserClick?.invoke() }
        binding.recyclerView.setUpList(adapter)
    }

    /**
     * Triggers a full redraw of the nested list without reporting item ranges.
     */
    fun notifyAdapterChanged() = adapter.notifyDataSetChanged()

    private fun RecyclerView.setUpList(adapter: DressesAdapter) {
        this.adapter = adapter
        // Spacing comes from a dimension resource, converted to whole pixels.
        this.addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(Dimens.itemSpacing))
    }

    fun setOnAddClickListener(onAddClick: (() -> Unit)?) {
        this.onAddClick = onAddClick
    }

    fun setTitle(value: String?) {
        title = value
        adapter.currentSearch = title
        notifyAdapterChanged()
    }

    fun setOnBrowserClickListener(onBrowserClick: (() -> Unit)?) {
        this.onBrowserClick = onBrowserClick
    }

    fun setHeaderText(value: String?) {
        binding.retryButton.text = value
    }

    fun setAllButtonText(value: String?) {
        binding.subtitleView.text = value
    }

    fun setAllButtonVisible(value: Boolean) {
        showAllButton = value
        binding.subtitleView.visibleOrGone(showAllButton)
    }

    fun setSubtitle(value: String?) {
        binding.priceView.text = value
    }

    fun setErrorAction(value: (() -> Unit)?) {
        binding.errorLayout.action = value
    }

    fun setItemClickListener(value: ((String) -> Unit)?) {
        adapter.onItemClick = value
    }

    fun setState(value: CardState) {
        state = value
        binding.contentAnimator.state = value
    }

    fun setHeading(value: String?) {
        binding.titleView.text = value
    }

    /**
     * Every placeholder gets the same constructor arguments apart from the URL, so several
     * placeholders can be in the list at once.
     */
    fun addEmptyItem(url: String) = addItem(DressItem("empty", url, "", true))

    fun addItem(item: DressItem) = adapter.addItem(item)

    fun setItems(items: List<DressItem>) = adapter.replaceItems(items)
}
