/*
 * Adds spacing between RecyclerView items through an ItemDecoration, only when the list has no
 * decoration yet, so calling these again does not stack spaces.
 */
package com.bravatec.android.lib.design_system.extension

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addHorizontalSpace(spaceStart: Int, spaceEnd: Int = spaceStart, spaceMiddle: Int) {
    if (itemDecorationCount == 0) {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Example with 3 items, start 16, middle 8 and end defaulted to 16: item 0 gets
                // left 16 and right 8, item 1 right 8, item 2 right 16; a single item gets both
                // the start and the end space.
                val itemCount = adapter?.itemCount ?: 0
                val position = parent.getChildAdapterPosition(view)
                // The first item also gets the start space; the last one ends with the end space
                outRect.right = when (position) {
                    0 -> {
                        outRect.left = spaceStart
                        if (itemCount == 1) spaceEnd else spaceMiddle
                    }
                    itemCount - 1 -> {
                        spaceEnd
                    }
                    else -> {
                        spaceMiddle
                    }
                }
            }
        })
    }

}


fun RecyclerView.addVerticalSpace(space: Int) {
    if (itemDecorationCount == 0) {
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                (adapter ?: return).run {
                    // Every item but the last gets the bottom space; with no adapter no offsets
                    // are set.
                    if (parent.getChildAdapterPosition(view) != itemCount - 1) {
                        outRect.bottom = space
                    }
                }
            }
        })
    }
}
