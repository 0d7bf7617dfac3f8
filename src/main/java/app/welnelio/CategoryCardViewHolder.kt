package app.welnelio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.TabbedStateBinding
import app.gesture.Dimens
import app.homescreen.CardState
import app.search.vendor.SearchedVendorCategoryEntity
import app.search.vendor.SearchedVendorItemEntity
import app.tracking.TrackingParams
import app.vendorlist.VendorAdapter
import com.google.android.material.tabs.TabLayout
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.wrapTabIndicator

internal class CategoryCardViewHolder(
    private val viewBinding: TabbedStateBinding,
    private val trackingEvent: String,
    private val skipAction: ((SearchedVendorCategoryEntity) -> Unit)?
) : RecyclerView.ViewHolder(viewBinding.root) {

    private var viewAllAction: (() -> Unit?)? = null
    private var nextAction: ((String) -> Unit?)? = null
    private var onCategorySelected: ((String, String, TrackingParams) -> Unit)? = null
    private var selectedCategory: SearchedVendorCategoryEntity? = null
    private var viewAllVisible = true
    /**
     * One adapter per holder, created on first use in init and reused across binds.
     */
    private val adapter by lazy {
        VendorAdapter()
    }

    /**
     * Each assignment pushes the new state to the animator, even if unchanged.
     */
    var state: CardState = CardState.Idle
        set(value) {
            field = value
            viewBinding.animator.setState(state)
        }

    init {
        viewBinding.tvViewAll.setOnClickListener(::onViewAllClicked)
        viewBinding.firstButton.setOnClickListener(::onNextClicked)
        viewBinding.secondButton.setOnClickListener(::onSkipClicked)
        setupRecyclerView(viewBinding.rvItems, adapter)
    }

    fun setTitle(title: String?) {
        viewBinding.titleText.text = title
    }

    fun setErrorAction(action: (() -> Unit)?) {
        viewBinding.errorLayout.setAction(action)
    }

    fun setVendors(items: List<SearchedVendorItemEntity>) {
        adapter.setItems(items)
    }

    fun refreshVendors() {
        adapter.notifyDataSetChanged()
    }

    fun setOnVendorClicked(listener: ((SearchedVendorItemEntity) -> Unit?)?) {
        adapter.setOnItemClick(listener)
    }

    fun setCategories(categories: List<SearchedVendorCategoryEntity>) {
        val tabs = viewBinding.tabLayout
        // Existing tabs are cleared so rebinding does not duplicate them.
        tabs.D()
        categories.forEach {
            val tab = tabs.A().t(it.title)
            // Tabs are added unselected so that adding them fires no selection callback.
            tabs.f(tab, false)
        }
        tabs.wrapTabIndicator()
        // Listeners from an earlier bind are dropped before one capturing the new list is added.
        tabs.n()
        tabs.c(object : TabLayout.OnTabSelectedListener {
            override fun c(tab: TabLayout.Tab) {}
            override fun b(tab: TabLayout.Tab?) {}
            override fun a(tab: TabLayout.Tab) {
                val index = tab.h()
                // Tab positions match list indices because tabs are added in list order.
                val category = categories[index]
                setSelectedCategory(category)
                // The callback fires only on selection; reselection and unselection do nothing.
                onCategorySelected?.let {
                    onCategorySelected?.invoke(
                        category.categoryId,
                        category.thumbId,
                        category.trackingParams
                    )
                }
            }
        })
        // The first tab is only preselected while no category has been chosen yet
        if (selectedCategory == null) {
            // Selecting tab 0 fires the listener, which sets the category and reports it; with an
            // empty list there is no tab 0 and nothing happens.
            tabs.x(0)?.m()
        }
    }

    fun setViewAllAction(action: (() -> Unit?)?) {
        viewAllAction = action
    }

    fun setNextAction(action: ((String) -> Unit?)?) {
        nextAction = action
    }

    fun setOnCategorySelected(action: ((String, String, TrackingParams) -> Unit)?) {
        onCategorySelected = action
    }

    fun scrollToPosition(position: Int) {
        viewBinding.rvItems.smoothScrollToPosition(position)
    }

    fun setViewAllVisible(visible: Boolean) {
        viewAllVisible = visible
        viewBinding.tvViewAll.visibleOrGone(viewAllVisible)
    }

    fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: VendorAdapter
    ) {
        recyclerView.adapter = adapter
        // Spacing is added per holder creation, so calling this again would stack decorations.
        recyclerView.addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(Dimens.itemSpacing))
    }

    private fun onViewAllClicked(view: View) {
        viewAllAction?.invoke()
    }

    private fun onNextClicked(view: View) {
        // Without a selected category or its URL, the click does nothing.
        selectedCategory?.categoryUrl?.let {
            nextAction?.invoke(it)
        }
    }

    private fun onSkipClicked(view: View) {
        // Skip needs a selected category; the action comes from the constructor and is never
        // rebound.
        selectedCategory?.let {
            skipAction?.invoke(it)
        }
    }

    fun getTrackingEvent(): String {
        return trackingEvent
    }

    fun getOnCategorySelected(): ((String, String, TrackingParams) -> Unit)? {
        return onCategorySelected
    }

    fun getSelectedCategory(): SearchedVendorCategoryEntity? {
        return selectedCategory
    }

    fun setSelectedCategory(selectedCategory: SearchedVendorCategoryEntity?) {
        this.selectedCategory = selectedCategory
    }
}
