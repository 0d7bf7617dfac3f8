/*
 * Base for expandable checklist rows; the sticky flag defaults to whatever
 * ChecklistAdapter.isStickyHeader() returns when each holder is built.
 */
package app.checklist3

import android.view.View
import app.checklist.adapter.ChecklistAdapter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.ExpandableViewHolder

abstract class ExpandableItemViewHolder constructor(
    view: View,
    adapter: FlexibleAdapter<*>,
    isSticky: Boolean = ChecklistAdapter.isStickyHeader()
) : ExpandableViewHolder(view, adapter, isSticky) {

}
