/*
 * Renders and animates the header row of an expandable guest group in the guest list. bindGroup
 * stores the header item, then derives the title, accessibility text, guest count and delete-icon
 * state from the group. animateArrow and animateIfExpanded read that stored item, so they reflect
 * expansion state only after bindGroup has run. Deletion does not happen here: tapping the icon
 * hands the group and its count to the adapter when it is a GuestListAdapter.
 */
package guestlist.holders

import app.guestlist.adapter.GuestListAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.bravatec.android.lib.accessibility.extensions.changeAccessibilityInfo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.viewholders.ExpandableViewHolder
import app.binding4.EmojiCardBinding
import guestlist.R
import app.guestlist.banner.GuestListGroupHeaderItem
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest
import net.wellavik.planner.multi.guestlist.presentation.commons.model.GuestListGroup
import net.wellavik.planner.multi.guestlist.presentation.fragments.event.detail.model.GuestStatus

class GuestGroupHeaderViewHolder(
    val binding: EmojiCardBinding,
    adapter: FlexibleAdapter<*>?,
    isSticky: Boolean
) : ExpandableViewHolder(binding.root, adapter, isSticky) {

    private var headerItem: AbstractExpandableHeaderItem<GuestGroupHeaderViewHolder, *>? = null

    /**
     * Exposes the base holder's mAdapter under the name adapter for the checks below.
     */
    private val GuestGroupHeaderViewHolder.adapter: FlexibleAdapter<*>?
        get() = mAdapter

    fun animateArrow() {
        val arrow = binding.iconFirst
        val objectAnimator: ObjectAnimator
        // A collapsed item rotates the arrow from 0 to -90 degrees. An expanded item, or no stored
        // header item, rotates it back from -90 to 0. Both run over 300 ms.
        if (headerItem?.isExpanded == false) {
            objectAnimator = ObjectAnimator.ofFloat(arrow, View.ROTATION, 0f, -90f)
                .setDuration(300)
        } else {
            objectAnimator = ObjectAnimator.ofFloat(arrow, View.ROTATION, -90f, 0f)
                .setDuration(300)
        }
        objectAnimator.start()
    }

    fun bindGroup(
        guestListGroup: GuestListGroup?,
        numGuests: Int,
        parent: AbstractExpandableHeaderItem<GuestGroupHeaderViewHolder, *>?
    ) {
        headerItem = parent

        with(binding) {
            // A group whose id equals GuestListGroup.getNoneValue() shows the status string. A
            // GuestStatus shows the string for its status. Any other group shows its name, or an
            // empty string when the group or its name is null.
            val title =
                if (guestListGroup?.id != GuestListGroup.getNoneValue()) {
                    when (guestListGroup) {
                        is GuestStatus -> {
                            val id = when (guestListGroup.status) {
                                Guest.Status.PENDING -> R.string.pending
                                Guest.Status.ATTENDING -> R.string.attending
                                Guest.Status.DECLINED -> R.string.decline
                                else -> -1
                            }
                            emojiText.context.getString(id)
                        }
                        else -> guestListGroup?.name ?: ""
                    }
                } else {
                    emojiText.context.getString(R.string.status)
                }
            emojiText.text = title

            emojiText.contentDescription =
                title + " " + emojiText.resources.getString(R.string.talkback_header_title)

            // Without a header item the action is announced as collapse
            emojiText.changeAccessibilityInfo(actionLabel = {
                emojiText.resources.getString(
                    if (parent?.isExpanded != false) {
                        R.string.collapse
                    } else {
                        R.string.expand
                    }
                )
            })

            // The count is shown in parentheses; for example, 5 guests gives "(5)".
            label.text = "($numGuests)"
            // The delete icon is shown only for an editable group while the adapter is a
            // GuestListAdapter with selection turned off.
            iconSecond.visibleOrInvisible(guestListGroup?.canEdit() == true && adapter.let {
                it is GuestListAdapter && !it.isSelectionEnabled
            })

            iconSecond.setSafeOnClickListener {
                guestListGroup?.let {
                    (adapter as? GuestListAdapter)?.updateGroupSize(it, numGuests)
                }
            }
            // The title is passed as a format argument, so the description names the group being
            // deleted.
            iconSecond.contentDescription = iconSecond.resources.getString(
                R.string.delete_group_content_description, title
            )
        }
    }

    /**
     * Runs the arrow animation only when the stored header is a GuestListGroupHeaderItem with at
     * least one sub-item; the direction follows animateArrow's expansion check.
     */
    fun animateIfExpanded() {
        (headerItem as? GuestListGroupHeaderItem)
            ?.let { if (!it.subItems.isNullOrEmpty()) animateArrow() }
    }

    companion object {
        val layoutRes = R.layout.item_guest_group_header
    }
}
