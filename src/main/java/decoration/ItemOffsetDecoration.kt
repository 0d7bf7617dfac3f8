package decoration

import androidx.recyclerview.widget.RecyclerView

object ItemOffsetDecoration {
    /** An expandable list's rows: the view type of a group row and the start offset of a child row. */
    interface ExpandableAdapterListener {
        fun getGroupViewType(position: Int, parent: RecyclerView): Int

        fun getChildOffset(position: Int, parent: RecyclerView): Int
    }
}
