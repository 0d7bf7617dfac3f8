package net.wellavik.launcher.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView

/**
 * The more menu's expandable list: groups open and close on request, with adapters that give their
 * children through getRealChildView/getRealChildrenCount.
 */
class AnimatedExpandableListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExpandableListView(context, attrs) {

    /**
     * Opens the group and scrolls it into view; false when it was already open.
     */
    fun expandGroupAnimated(groupPosition: Int): Boolean =
        expandGroup(groupPosition, true)

    /**
     * Closes the group; false when it was already closed.
     */
    fun collapseGroupAnimated(groupPosition: Int): Boolean = collapseGroup(groupPosition)

    abstract class AnimatedExpandableListAdapter : BaseExpandableListAdapter() {

        abstract fun getRealChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View

        abstract fun getRealChildrenCount(groupPosition: Int): Int

        final override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View =
            getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent)

        final override fun getChildrenCount(groupPosition: Int): Int = getRealChildrenCount(groupPosition)
    }
}
