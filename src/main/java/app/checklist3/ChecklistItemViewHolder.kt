/*
 * Row holder for a checklist item in a FlexibleAdapter list, exposing the layout resource it pairs
 * with through its companion.
 */
package app.checklist3

import android.view.View
import app.checklist.res.Layout
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class ChecklistItemViewHolder(
    view: View,
    adapter: FlexibleAdapter<*>
) : FlexibleViewHolder(view, adapter) {

    companion object {
        val layoutRes: Int
        get() = LAYOUT_RES

        private val LAYOUT_RES = Layout.checklistItem
    }
}
