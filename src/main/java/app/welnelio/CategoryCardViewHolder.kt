/*
 * Holds one tabbed card with a title, a row of category tabs, a horizontal vendor list, and
 * view-all, next and skip controls. Callers pass callbacks and data in through setters. Selecting
 * a tab stores that category in selectedCategory, and the next and skip buttons read it back to
 * build their callbacks' arguments. Setting state forwards the value to the binding's animator.
 * The vendor adapter is created and attached to the recycler view during construction.
 */
package app.welnelio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.TabbedStateBinding
import app.gesture.Dimens
import app.homescreen.CardState
import app.search.vendor.SearchedVendorCategoryEntity
import app.search.vendor.SearchedVendorItemEntity
import tracking.TrackingParamsEntity as TrackingParams
import app.ui.vendors.VendorAdapter
import com.google.android.material.tabs.TabLayout
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.wrapTabIndicator

internal class CategoryCardViewHolder(
    private val viewBinding: TabbedStateBinding,
    private val trackingEvent: String,
    private val skipAction: ((SearchedVendorCategoryEntity) -> Unit)?
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The callback's nullable return value is ignored; onViewAllClicked only invokes it.
     */
    private var viewAllAction: (() -> Unit?)? = null
    private var nextAction: ((String) -> Unit?)? = null
    private var onCategorySelected: ((String, String, TrackingParams?) -> Unit)? = null
    /**
     * This is written by the tab listener and by setCategories, and read by the next and skip
     * handlers; setting it does not move the visible tab.
     */
    private var selectedCategory: SearchedVendorCategoryEntity? = null
    private var viewAllVisible = true
    /**
     * The adapter is first read in init through setupRecyclerView, so it is built when the holder
     * is constructed.
     */
    private val adapter by lazy {
        VendorAdapter()
    }

    /**
     * Each assignment is passed on to the animator, so the visible layout follows the card state.
     */
    var state: CardState = CardState.Idle
        set(value) {
            field = value
            viewBinding.animator.state = state
        }

    init {
        viewBinding.subtitleText.setOnClickListener(::onViewAllClicked)
        viewBinding.firstButton.setOnClickListener(::onNextClicked)
        viewBinding.secondButton.setOnClickListener(::onSkipClicked)
        setupRecyclerView(viewBinding.recyclerView, adapter)
    }

    fun setTitle(title: String?) {
        viewBinding.titleText.text = title
    }

    fun setErrorAction(action: (() -> Unit)?) {
        viewBinding.errorLayout.action = action
    }

    fun setVendors(items: List<SearchedVendorItemEntity>) {
        adapter.replaceItems(items)
    }

    fun refreshVendors() {
        adapter.notifyDataSetChanged()
    }

    fun setOnVendorClicked(listener: ((SearchedVendorItemEntity) -> Unit)?) {
        adapter.onItemClickListener = listener
    }

    /**
     * Rebuilds all tabs from scratch, so calling this again with a new list replaces the old tabs.
     */
    fun setCategories(categories: List<SearchedVendorCategoryEntity>) {
        val tabs = viewBinding.tabLayout
        tabs.removeAllTabs()
        categories.forEach {
            val tab = tabs.newTab().setText(it.title)
            // Tabs are added unselected and in list order, so tab position i always matches
            // categories[i].
            tabs.addTab(tab, false)
        }
        tabs.wrapTabIndicator()
        // Listeners from earlier calls are removed, so no stale listener that captured an older
        // list can fire.
        tabs.clearOnTabSelectedListeners()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                val index = tab.position
                // This indexes the list captured by this call, which matches the tabs added above.
                val category = categories[index]
                setSelectedCategory(category)
                // The callback receives the category's id, thumb id and tracking params; nothing
                // is called if no callback is set.
                onCategorySelected?.let {
                    onCategorySelected?.invoke(
                        category.categoryId,
                        category.thumbId,
                        category.trackingParams
                    )
                }
            }
        })
        // The first tab is only preselected while no category from this list has been chosen yet
        val current = selectedCategory
        // Example: the stored category has id "a" and the new list holds "b" and "c". The stored
        // value is cleared, and selecting tab 0 fires the listener above, which stores "b".
        if (current == null || categories.none { it.categoryId == current.categoryId }) {
            setSelectedCategory(null)
            tabs.getTabAt(0)?.select()
        }
    }

    fun setViewAllAction(action: (() -> Unit?)?) {
        viewAllAction = action
    }

    fun setNextAction(action: ((String) -> Unit?)?) {
        nextAction = action
    }

    fun setOnCategorySelected(action: ((String, String, TrackingParams?) -> Unit)?) {
        onCategorySelected = action
    }

    fun scrollToPosition(position: Int) {
        viewBinding.recyclerView.smoothScrollToPosition(position)
    }

    /**
     * The flag is stored, and the subtitle view that acts as the view-all link is shown or hidden
     * to match it.
     */
    fun setViewAllVisible(visible: Boolean) {
        viewAllVisible = visible
        viewBinding.subtitleText.visibleOrGone(viewAllVisible)
    }

    fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: VendorAdapter
    ) {
        recyclerView.adapter = adapter
        // Item spacing is read as a pixel size from the Dimens.itemSpacing resource.
        recyclerView.addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(Dimens.itemSpacing))
    }

    private fun onViewAllClicked(view: View) {
        viewAllAction?.invoke()
    }

    /**
     * Nothing happens unless a category is selected and it has a non-null URL; only that URL is
     * passed on.
     */
    private fun onNextClicked(view: View) {
        selectedCategory?.categoryURL?.let {
            nextAction?.invoke(it)
        }
    }

    /**
     * The whole selected category goes to the constructor-supplied skip callback.
     */
    private fun onSkipClicked(view: View) {
        selectedCategory?.let {
            skipAction?.invoke(it)
        }
    }

    fun getTrackingEvent(): String {
        return trackingEvent
    }

    fun getOnCategorySelected(): ((String, String, TrackingParams?) -> Unit)? {
        return onCategorySelected
    }

    fun getSelectedCategory(): SearchedVendorCategoryEntity? {
        return selectedCategory
    }

    fun setSelectedCategory(selectedCategory: SearchedVendorCategoryEntity?) {
        this.selectedCategory = selectedCategory
    }
}
