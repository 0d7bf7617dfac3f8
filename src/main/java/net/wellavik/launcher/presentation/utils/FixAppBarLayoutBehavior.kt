/*
 * Both nested-scroll callbacks let the standard app bar behaviour move the bar first. They then
 * pass the vertical delta to one check, which stops a non-touch (fling) nested scroll once the bar
 * sits at its fully expanded or fully collapsed offset.
 */
package net.wellavik.launcher.presentation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * App bar behaviour that ends a fling of the page once the bar is fully expanded or collapsed, so
 * the bar does not keep moving against the user's next touch.
 */
class FixAppBarLayoutBehavior : AppBarLayout.Behavior {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        stopFlingAtEdge(dyUnconsumed, child, target, type)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        stopFlingAtEdge(dy, child, target, type)
    }

    private fun stopFlingAtEdge(dy: Int, child: AppBarLayout, target: View, type: Int) {
        // Offset 0 is fully expanded and minus the total scroll range is fully collapsed. For
        // example, with a range of 200, a fling with positive dy at offset -200 is stopped; touch
        // scrolls never reach the stop.
        if (type == ViewCompat.TYPE_NON_TOUCH &&
            ((dy < 0 && topAndBottomOffset == 0) || (dy > 0 && topAndBottomOffset == -child.totalScrollRange))
        ) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
        }
    }
}
