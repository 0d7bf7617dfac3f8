/*
 * Shows a checklist card that holds a RecyclerView of ListItem rows and switches between the list
 * and an empty card. setItems hands the list to the adapter and keeps the same list in items. The
 * click handler installed by setOnItemSelectedListener reads items only when a click happens, so
 * these two calls can come in either order. A click on an unchecked row marks that ListItem
 * checked in place, animates the row and passes the item id to the listener.
 */
package app.checklist6

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import app.homescreen.CardState
import app.list.adapter.ItemAdapter
import app.res.DrawableIds
import app.res.StringIds
import app.ui.binding3.ScreenContentBinding
import app.ui.skeleton.SkeletonViewHolder
import checklist.ChecklistDetails
import checklist.ListItem
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.visibleOrGone

class ChecklistSection(viewBinding: ScreenContentBinding) : SkeletonViewHolder(
    view = viewBinding.root,
    container = viewBinding.content,
    padding = viewBinding.root.resources.getDimensionPixelOffset(DrawableIds.skeletonPadding)
) {

    private val binding: ScreenContentBinding = viewBinding
    var onItemSelected: ((Int) -> Unit)? = null
    /**
     * Stable ids are needed here because the click handler finds the row with
     * findViewHolderForItemId. RecyclerView only resolves view holders by id when the adapter has
     * stable ids.
     */
    private val adapter: ItemAdapter = ItemAdapter().apply { setHasStableIds(true) }
    var items: List<ListItem> = emptyList()
        private set

    init {
        viewBinding.list.apply {
            adapter = this@ChecklistSection.adapter
            addSpaceBetweenItems(itemView.context.resources.getDimensionPixelSize(DrawableIds.itemSpacing))
        }
        // This default caption is replaced when bindDetails assigns the header.
        caption = viewBinding.root.context.getString(StringIds.checklistTitle)
    }

    fun setTitle(value: String?) {
        binding.button.text = value
    }

    fun setSubtitle(value: String?) {
        binding.title.text = value
    }

    /**
     * Visibility is updated first, so an empty list hides the list container and shows the empty
     * card. notifyDataSetChanged rebinds every row, and the scroll resets the list to its first
     * item.
     */
    fun setItems(value: List<ListItem>) {
        updateVisibility(value.isNotEmpty())
        adapter.setItems(value)
        adapter.notifyDataSetChanged()
        binding.list.scrollToPosition(0)
        items = value
    }

    fun setOnAction(value: (() -> Unit)?) {
        binding.button.setOnClick(value)
    }

    fun setOnItemSelectedListener(listener: ((Int) -> Unit)?) {
        adapter.setOnItemClick { id ->
            val position = items.indexOfFirst { it.id == id }
            // A click on a row that is already checked does nothing.
            if (!items[position].isChecked) {
                val holder = binding.list.findViewHolderForItemId(id.toLong())
                // Falls back to the card click when the row is not laid out or no listener is set
                (holder as? ChecklistItemHolder)?.let {
                    // The ListItem is changed in the list that setItems stored, so a later
                    // bindItem on this row shows it as checked without animation.
                    items[position].isChecked = true
                    it.applyChecked(true, animate = true)
                    listener?.invoke(id)
                } ?: onClick?.invoke()
            }
        }
        // The click handler calls the listener it captured above. It does not read this field.
        onItemSelected = listener
    }

    fun updateVisibility(hasItems: Boolean) {
        binding.listContent.visibleOrGone(hasItems)
        binding.emptyCard.visibleOrGone(!hasItems)
    }

    /**
     * The gap moves with the state. When the state is Empty, the panel gets no bottom margin and
     * the content gets sectionSpacing as top padding. For any other state, the panel gets
     * sectionSpacing as bottom margin and the content gets no top padding.
     */
    override fun applyState(value: CardState) {
        super.applyState(value)
        val empty = value == CardState.Empty
        binding.panel.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            updateMargins(
                bottom = if (empty) 0 else binding.root.resources.getDimensionPixelOffset(DrawableIds.sectionSpacing)
            )
        }
        binding.content.updatePadding(
            top = if (empty) binding.root.resources.getDimensionPixelOffset(DrawableIds.sectionSpacing) else 0
        )
    }

    /**
     * Because this extension is declared inside the class, it can only be called with a
     * ChecklistSection in scope. setItems runs last, so the tasks list decides whether the list or
     * the empty card is shown.
     */
    fun ChecklistDetails.bindDetails() {
        caption = header
        setSubtitle(subtitle)
        setTitle(buttonText)
        setItems(tasks)
    }
}
