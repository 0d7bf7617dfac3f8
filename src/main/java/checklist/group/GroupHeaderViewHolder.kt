/*
 * Header row for an expandable task group using the group_header layout. It looks up the
 * indicator, title and subtitle views once and passes binding and indicator animation to
 * ExpandableGroupView.ExpandableGroupHelper, so it behaves exactly like GroupHeaderAltViewHolder
 * apart from the layout.
 */
package checklist.group

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.checklist.adapter.TaskGroupItem
import app.checklist.res.Id
import app.checklist.res.Layout
import app.checklist3.ExpandableItemViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskGroup

class GroupHeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) :
    ExpandableItemViewHolder(view, adapter), ExpandableGroupView {

    companion object {
        val layoutResId = Layout.group_header
    }

    override var indicatorView: ImageView? = null
    override var titleView: TextView? = null
    override var subtitleView: TextView? = null

    override var item: TaskGroupItem? = null

    /**
     * The lookups return null when an id is absent from the layout, and the helper then skips that
     * view.
     */
    init {
        indicatorView = view.findViewById(Id.group_indicator)
        titleView = view.findViewById(Id.group_title)
        subtitleView = view.findViewById(Id.group_subtitle)
    }

    /**
     * Call after bind, because the rotation direction is read from the stored item.
     */
    override fun animateIndicator() =
        ExpandableGroupView.ExpandableGroupHelper.animateIndicatorIfEnabled(this)

    fun bind(group: TaskGroup?, item: TaskGroupItem?) {
        ExpandableGroupView.ExpandableGroupHelper.bind(this, group, item)
    }
}
