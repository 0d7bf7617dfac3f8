/*
 * Binds the header view of an expandable guest group. After the base binding and applyState(0), it
 * gives the view equal start and end margins from one dimension resource. It also sets the view's
 * accessibility text to an expanded or collapsed description, chosen by the group's isExpanded.
 */
package app.guestform.ui

import android.view.View
import android.view.ViewGroup
import app.adapter.SectionableItem
import group.ExpandableGroup
import group.GroupModel
import res.Dimens
import app.resources3.StringRes
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo

class ExpandableGuestSection(
    data: GroupModel,
    val items: List<SectionableItem>
) : ExpandableGroup(data, items) {

    override fun bindItemView(view: View?, position: Int) {
        super.bindItemView(view, position)
        applyState(0)
        view?.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                context?.let {
                    marginStart = it.resources.getDimensionPixelSize(Dimens.sectionMargin)
                    marginEnd = it.resources.getDimensionPixelSize(Dimens.sectionMargin)
                }
            }

            changeAccessibilityInfo {
                // This is recomputed on every bind, so the described state matches isExpanded at
                // the time of that bind.
                resources.getString(
                    if (isExpanded) StringRes.expandedStateDescription else StringRes.collapsedStateDescription
                )
            }
        }
    }

}
