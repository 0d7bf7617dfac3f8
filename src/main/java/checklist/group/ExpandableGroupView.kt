/*
 * Contract and shared helper for group header rows that show a title, an optional subtitle and an
 * indicator image rotated to show whether the group is expanded. Implementers expose their views
 * and the bound item, and the helper does the work. bind stores the item, fills the texts, snaps
 * the indicator to its state and sets the title's accessibility text. animateIndicatorIfEnabled
 * later animates the same rotation, and its direction reads view.item, so bind must run first.
 */
package checklist.group

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.checklist.adapter.ChecklistAdapter
import app.checklist.adapter.TaskGroupItem
import app.checklist.res.StringRes
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import net.wellavik.planner.multi.checklist.presentation.fragments.checklist.viewmodel.entities.TaskGroup

interface ExpandableGroupView {

    val indicatorView: ImageView?
    val titleView: TextView?
    val subtitleView: TextView?

    var item: TaskGroupItem?

    fun animateIndicator()

    object ExpandableGroupHelper {

        // Direction comes from item.isExpanded: false rotates 0 to -90 degrees, while true or a
        // null item rotates -90 to 0; a duration of 0 lands on the end value at once.
        private fun rotateIndicator(view: ExpandableGroupView, duration: Int) {

            view.indicatorView?.let { imageView ->
                if (view.item?.isExpanded == false) {
                    ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, -90f)
                        .setDuration(duration.toLong())
                        .start()
                } else {
                    ObjectAnimator.ofFloat(imageView, View.ROTATION, -90f, 0f)
                        .setDuration(duration.toLong())
                        .start()
                }
            }
        }

        fun animateIndicatorIfEnabled(view: ExpandableGroupView) {
            // The 300 ms animation runs only while the adapter reports group toggling as animated;
            // otherwise nothing moves.
            if (ChecklistAdapter.isTaskGroupToggleAnimated())
                rotateIndicator(view, 300)
        }

        fun bind(view: ExpandableGroupView, group: TaskGroup?, item: TaskGroupItem?) {
            view.item = item

            // INVISIBLE rather than GONE keeps the indicator's space in the layout when toggling
            // is not animated.
            view.indicatorView?.visibility = if (ChecklistAdapter.isTaskGroupToggleAnimated())
                View.VISIBLE
            else
                View.INVISIBLE

            // Reset to GONE on every bind so a recycled row never keeps an earlier group's
            // subtitle.
            view.subtitleView?.visibility = View.GONE

            view.titleView?.text = group?.title
            // An empty subtitle becomes null here, so both null and "" leave the subtitle gone.
            group?.subtitle?.let {
                if (it.isNotEmpty()) it else null
            }?.let {
                view.subtitleView?.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }

            // Zero duration sets the rotation for the current state without animating.
            rotateIndicator(view, 0)

            // A null item or isExpanded false selects the collapsed description.
            view.titleView?.let { titleView ->
                titleView.changeAccessibilityInfo {
                    titleView.resources.getString(
                        if (item?.isExpanded == true) StringRes.cd_checklist_list_group_expanded
                        else StringRes.cd_checklist_list_group_collapsed
                    )
                }
            }
        }
    }
}
