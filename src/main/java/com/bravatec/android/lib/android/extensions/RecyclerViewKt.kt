package com.bravatec.android.lib.android.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels between consecutive items, along the list's orientation; none before the
 * first item or after the last.
 */
fun RecyclerView.addSpaceBetweenItems(space: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) return
            val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
            if (horizontal) outRect.right = space else outRect.bottom = space
        }
    })
}

/** Hides the soft keyboard (opened for [view], if given) as soon as the user drags the list. */
fun RecyclerView.hideKeyboardOnScroll(view: View? = null) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                recyclerView.context.hideKeyboard(view ?: recyclerView)
            }
        }
    })
}
