/*
 * View holder for a category section that has a filter bar of categories above a RecyclerView of
 * vendor items, with a title, caption and button. Filter-bar items carry the hash of each category
 * id, and a selection is mapped back through the stored categories list to selectionListener.
 * setCategories marks selectedCategory in the bar, so applyState sets the selection before it
 * rebuilds the bar.
 */
package app.filterbar2

import app.res.R
import app.search.vendor.SearchedVendorCategoryEntity
import app.search.vendor.SearchedVendorEntity
import app.search.vendor.SearchedVendorItemEntity
import app.ui.binding3.FilterListBinding
import app.ui.skeleton.SkeletonViewHolder
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import ui.items.ItemAdapter

class CategoryFilterHolder(viewBinding: FilterListBinding) : SkeletonViewHolder(
    viewBinding.root,
    viewBinding.header,
    viewBinding.root.resources.getDimensionPixelOffset(R.dimen.extra_large)
) {

    /**
     * Only setCategories writes this, and the filter-bar selection handler searches it.
     */
    var categories: List<SearchedVendorCategoryEntity> = emptyList()
        private set
    private var filters: List<SearchedVendorItemEntity> = emptyList()
    private var secondaryAction: (() -> Unit)? = null

    val binding: FilterListBinding = viewBinding
    internal val adapter = ItemAdapter()

    var selectionListener: ((SearchedVendorCategoryEntity) -> Unit)? = null
    var selectedCategory: SearchedVendorCategoryEntity? = null

    init {
        // Filter bar items are keyed by the hash of the category id
        binding.filterBar.onItemSelected = { item ->
            categories.firstOrNull { category -> category.categoryId.hashCode() == item.id }?.let {
                // Runs only for a category whose id hash equals the item id. Unmatched ids are
                // dropped, and if two ids share a hash, the first category in the list wins.
                selectionListener?.invoke(it)
            }
        }
        binding.list.apply {
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            adapter = this@CategoryFilterHolder.adapter
            addSpaceBetweenItems(
                itemView.context
                    .resources.getDimensionPixelSize(R.dimen.spacing_large)
            )
        }
        binding.button.text = binding.root.context.getString(R.string.categories_view_assign_wedding_team)
        binding.title.text = binding.root.context.getString(R.string.categories_view_title)
        setCaption(binding.root.context.getString(R.string.categories_view_subtitle))
    }

    /**
     * An existing selection survives a refresh, and only a null selection defaults to the first
     * category. The bar is hidden when there are zero or one categories. For example, with three
     * categories and none selected, the first is marked selected and the bar shows.
     */
    fun setCategories(value: List<SearchedVendorCategoryEntity>) = with(binding) {
        if (selectedCategory == null) {
            selectedCategory = value.firstOrNull()
        }
        filterBar.apply {
            visibleOrGone(value.count() > 1)
            replace(value.map { item -> GPFilterBarItem(item.categoryId.hashCode(), item.title, selectedCategory == item) })
        }
        categories = value
    }

    fun setFilters(value: List<SearchedVendorItemEntity>) {
        // Replaces every item and redraws the whole list, then scrolls back to the top so a new
        // filter set starts from its first item.
        adapter.replaceItems(value)
        adapter.notifyDataSetChanged()
        binding.list.scrollToPosition(0)
        filters = value
    }

    fun setFilterListener(value: ((SearchedVendorItemEntity) -> Unit)?) {
        adapter.itemClickListener = value
    }

    fun setPrimaryAction(value: (() -> Unit)?) { binding.button.onClick = value }

    fun setSecondaryAction(value: (() -> Unit)?) {
        // The listener reads value when clicked, so passing null leaves a click that does nothing.
        binding.title.setSafeOnClickListener { value?.invoke() }
        this.secondaryAction = value
    }

    /**
     * Sets the caption from the entity title, then stores the given selection before setCategories
     * runs, so that selection is the one marked. Passing null lets setCategories pick the first
     * category.
     */
    fun SearchedVendorEntity.applyState(selectedCategory: SearchedVendorCategoryEntity?) {
        setCaption(title)
        this@CategoryFilterHolder.selectedCategory = selectedCategory
        setFilters(items)
        setCategories(categories)
    }

}
