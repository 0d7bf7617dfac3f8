/*
 * Tightens TabLayout tabs to their content by clearing minimum width and side padding on each tab
 * view in the first child strip. It then spaces neighbouring tabs with 8dp margins, giving the
 * first tab only a right margin and the last tab only a left one.
 */
package com.bravatec.android.lib.android.extensions

import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

fun TabLayout.wrapTabIndicator() {
    // Scales 8dp to pixels, so a density of 2.0 gives 16px; with no context nothing changes.
    val margin = context?.let { ctx ->
        (8 * ctx.resources.displayMetrics.density).toInt()
    } ?: return

    val tabStrip = getChildAt(0) as? ViewGroup ?: return

    val tabStripSize = tabStrip.childCount

    for (i in 0 until tabStripSize) {
        tabStrip.getChildAt(i).run {
            minimumWidth = 0

            setPadding(
                0,
                paddingTop,
                0,
                paddingBottom
            )

            when (val lp = layoutParams) {
                is ViewGroup.MarginLayoutParams -> when (i) {
                    // Index 0 is checked first, so a lone tab gets only a right margin.
                    0 -> lp.setMargins(0, 0, margin, 0)
                    tabStripSize - 1 -> lp.setMargins(margin, 0, 0, 0)
                    else -> lp.setMargins(margin, 0, margin, 0)
                }
            }
        }
    }

    // Margin changes take effect only after a new layout pass.
    tabStrip.requestLayout()
}
