package app.dorderia

import app.binding4.SquareCheckBinding
import app.guestlist.adapter.GuestListAdapter
import resources.Colors
import resources.Layouts
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import net.wellavik.planner.multi.guestlist.presentation.commons.model.Guest

/**
 * Row view holder that renders one Guest into a SquareCheckBinding; its click and removal
 * behaviour depends on the owning adapter being a GuestListAdapter.
 */
class GuestRowHolder(
    val viewBinding: SquareCheckBinding,
    adapter: FlexibleAdapter<*>?
) : FlexibleViewHolder(viewBinding.root, adapter), GuestCheckAccessibility {

    companion object {
        val layoutId = Layouts.guestRow
    }

    fun bind(
        guest: Guest?,
        isRelated: Boolean,
        isFirstItem: Boolean,
        showAttendance: Boolean
    ) {
        // False when the adapter is null, is not a GuestListAdapter, or reports isEnabled as
        // false.
        val isEnabled = (mAdapter as? GuestListAdapter)?.isEnabled == true

        viewBinding.caption.apply {
            // With a null guest, the string template writes each missing name part as the text
            // null.
            text = "${guest?.name} ${guest?.lastName}"
            setGuestAccessibility(guest, showAttendance)
        }

        viewBinding.check.apply {
            setChecked(guest?.isSelected ?: false)
        }

        // Card tint reflects the guest's attendance status when it is shown
        viewBinding.card.context.color(
            when {
                // A null guest or any status other than ATTENDING or DECLINED falls through to the
                // pending colour.
                showAttendance -> when (guest?.status) {
                    Guest.Status.ATTENDING -> Colors.guestAttending
                    Guest.Status.DECLINED -> Colors.guestDeclined
                    else -> Colors.guestPending
                }
                else -> android.R.color.transparent
            }
        ).also { viewBinding.card.setCardBackgroundColor(it) }

        viewBinding.container.apply {
            // When the adapter is not enabled, this block sets no removal listener and no default
            // accessibility.
            if (isEnabled) {
                setSafeOnClickListener {
                    guest?.let {
                        (mAdapter as? GuestListAdapter)?.requestGuestRemoval(it)
                    }
                }
                setDefaultAccessibility()
            }
        }

        // Toggles the guest's selection and reports the new state to the adapter
        fun action() {
            // The new state comes from guest.isSelected, not from the checkbox: a guest with
            // isSelected false becomes checked, and the adapter then receives true.
            viewBinding.check.setChecked(guest != null && !guest.isSelected)
            guest?.let {
                (mAdapter as? GuestListAdapter)?.selectGuest(it, viewBinding.check.isChecked())
            }
        }

        // A null adapter or a non-GuestListAdapter gives null here, so the checkbox gets no
        // listener in this call.
        when ((mAdapter as? GuestListAdapter)?.isEnabled) {
            true -> viewBinding.check.setSafeOnClickListener { action() }
            false -> viewBinding.check.setOnClickListener { action() }
            else -> null
        }

        viewBinding.check.setCheckAccessibility(isEnabled)


        // The first row hides its top divider.
        viewBinding.topDivider.visibleOrGone(!isFirstItem)
        viewBinding.relatedDivider.visibleOrGone(isRelated)
    }

}
