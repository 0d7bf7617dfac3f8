/*
 * Finds the first direct child that is a RecyclerView and returns its holder for the adapter
 * position, or null when there is no such child or no holder is bound there.
 */
package com.bravatec.android.lib.android.extensions

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.findViewHolder(position: Int): RecyclerView.ViewHolder? {
    return children.firstNotNullOfOrNull { child ->
        if (child is RecyclerView) {
            child
        } else {
            null
        }
    }?.findViewHolderForAdapterPosition(position)
}
