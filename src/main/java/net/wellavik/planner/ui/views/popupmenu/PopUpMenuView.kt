/*
 * Shows PopUpMenuItem entries as one row of icon-and-label cells in the GridLayout of an inflated
 * layout. setItems replaces the stored list, and populateGrid then discards every cell and
 * rebuilds the grid, so the grid always matches the latest list. The list is empty at
 * construction, so the first build leaves the grid with no cells.
 */
package net.wellavik.planner.ui.views.popupmenu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.GridLayout
import androidx.annotation.LayoutRes
import app.res2.LayoutIds
import app.res2.ViewIds
import popupmenu.PopUpMenuItem
import menuitemview.PopUpMenuItemView

/**
 * Simple view that shows a menu with up to five options with icon and label
 */
class PopUpMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val itemList: MutableList<PopUpMenuItem> by lazy { mutableListOf<PopUpMenuItem>() }

    init {
        View.inflate(context, getLayoutResId(), this)
        populateGrid()
    }

    fun bindItem(itemView: PopUpMenuItemView, item: PopUpMenuItem) {
        itemView.apply {
            setTitle(item.title)
            setDrawableRes(item.icon)
            setOnClick(item.onClick)
            // Falls back to the subtitle when the item has no description.
            setContentActionDescription(item.description ?: item.subtitle)
        }
    }

    @LayoutRes
    fun getLayoutResId() = LayoutIds.popUpMenu

    fun populateGrid() {
        // If the layout has no grid with this id, nothing is built.
        findViewById<GridLayout>(ViewIds.popUpMenuGrid)?.apply {

            // Remove children
            removeAllViews()

            // Limit number of items shown up to 5
            val elements = if (itemList.size <= 5) itemList else itemList.take(5)

            // Set the grid size
            columnCount = elements.size

            // Create items
            val views = elements.map {
                PopUpMenuItemView(context).apply {
                    bindItem(this, it)
                }
            }

            // Add items
            views.forEach {
                // Weight 1 on both specs makes the cells share the space evenly, so with three
                // items each cell takes a third of the width.
                it.layoutParams = GridLayout.LayoutParams(
                    GridLayout.spec(
                        GridLayout.UNDEFINED,
                        GridLayout.FILL,
                        1f
                    ), GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f)
                )

                addView(it)
            }
        }

    }

    /**
     * Replace current items with a new list
     */
    fun setItems(itemList: List<PopUpMenuItem>) {
        this.itemList.apply {
            clear()
            addAll(itemList)
        }

        populateGrid()
    }

}
