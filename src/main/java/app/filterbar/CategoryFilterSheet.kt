/*
 * Shows a skeleton sheet with a row of category chips above a list of rating items and an apply
 * button. The host pushes data in through bind, which stores the chosen category first and then
 * refreshes the list and the chips, so the chip built for that category is drawn as selected.
 * Tapping a chip maps its id back to a category and reports it through onCategorySelected. The
 * sheet does not change its own selection, so the host must call bind again to move the highlight.
 */
package app.filterbar

import app.res.R
import app.ui.binding3.FilterListBinding
import app.ui.skeleton.SkeletonViewHolder
import ratings.Category
import ratings.CategoryFiltersState
import ratings.RatingItem
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import guest.adapter.GuestListAdapter

class CategoryFilterSheet(viewBinding: FilterListBinding) : SkeletonViewHolder(
    viewBinding.root,
    viewBinding.header,
    viewBinding.root.resources.getDimensionPixelOffset(R.dimen.skeleton_content_offset)
) {

    val binding: FilterListBinding = viewBinding

    /**
     * Receives the category whose chip was tapped; while this is null, taps still find a category
     * but nothing is reported.
     */
    var onCategorySelected: ((Category) -> Unit)? = null
    private var selectedCategory: Category? = null

    private var categories: List<Category> = listOf()
    private var filterItems: List<RatingItem> = listOf()

    private val adapter: GuestListAdapter = GuestListAdapter()

    init {
        with(binding) {
            // Filter bar items are identified by the hash of the category position
            filterBar.onItemSelected = {
                categories.firstOrNull { item -> item.position.hashCode() == it.id }
                    ?.let { category -> onCategorySelected?.invoke(category) }
            }

            list.adapter = adapter
            list.addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(R.dimen.space_16))
            button.text = root.context.getString(R.string.filters_skeleton_btn_apply_filter)

            title.gone()

            setCaption(root.context.getString(R.string.filters_skeleton_header))
        }
    }

    /**
     * Replaces the whole list and jumps back to the top, so a new category's items start from
     * their first row.
     */
    fun setFilterItems(filterItems: List<RatingItem>) {
        adapter.setItems(filterItems)
        adapter.notifyDataSetChanged()
        binding.list.scrollToPosition(0)

        this.filterItems = filterItems
    }

    fun setFilterItemClickListener(callback: ((RatingItem) -> Unit)?) {
        adapter.itemClickListener = callback
    }

    fun setCategories(categories: List<Category>) {
        // Only fills an empty selection: the first category is picked by default, or null when the
        // list is empty, and an existing choice is kept even if that category is no longer in the
        // list.
        if (selectedCategory == null) selectedCategory = categories.firstOrNull()
        with(binding.filterBar) {
            // With zero or one category the bar is hidden, since there is nothing to switch
            // between.
            visibleOrGone(categories.size > 1)
            replace(categories.map { item ->
                GPFilterBarItem(item.position.hashCode(), item.name, selectedCategory == item)
            })
        }

        this.categories = categories
    }

    fun setOnButtonClick(callback: (() -> Unit)?) = with(binding.button) {
        onClick = callback
    }

    fun bind(viewState: CategoryFiltersState, selectedCategory: Category?) {
        setCaption(viewState.listCaption)
        // Stored before setCategories runs, so that call keeps this choice instead of defaulting
        // to the first category.
        this.selectedCategory = selectedCategory

        setFilterItems(viewState.items)
        setCategories(viewState.categories)
    }
}
