/*
 * Shows a conversation's booking decision: with no decision a header offers two choices, and once
 * markAsBooked is set a detail row shows the chosen outcome. Taps on the header's left and right
 * panels and on the detail row go to the three optional callbacks, which do nothing when unset.
 */
package net.wellavik.planner.features.inbox.presentation.views

import app.accessibility3.AccessibleTextView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.attributes2.AccessibilityStrings
import app.attributes2.InboxDrawables
import app.ui.binding.DetailsBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

class InboxConversationStateView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), AccessibleTextView {
    var onMarkAsBookedClick: (() -> Unit)? = null
    var onNotAGoodFitClick: (() -> Unit)? = null
    var onOptionClicked: (() -> Unit)? = null

    // Inflated and attached to this view on first access, which happens in init through
    // bindClickListeners.
    private val binding by lazy { DetailsBinding.inflate(LayoutInflater.from(context), this, true) }

    // True shows the booked label and icon, while false and null both take the not-a-good-fit
    // branch, and applyTextDefaults gets false for null. The header's visibility follows value ==
    // null and the detail row's follows value != null. Construction never runs this setter, so the
    // initial look comes from the layout.
    var markAsBooked: Boolean? = null
        set(value) {
            when (value) {
                true -> {
                    binding.detailSection.title.text = context.getString(AccessibilityStrings.markedAsBookedLabel)
                    binding.detailSection.icon.setImageResource(InboxDrawables.bookedIcon)
                }

                else -> {
                    binding.detailSection.title.text = context.getString(AccessibilityStrings.notAGoodFitLabel)
                    binding.detailSection.icon.setImageResource(InboxDrawables.notAGoodFitIcon)
                }
            }
            binding.headerSection.root.visibleOrGone(value == null)
            binding.detailSection.root.visibleOrGone(value != null)
            field = value
            binding.detailSection.title.applyTextDefaults(value ?: false)
        }

    init {
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.detailSection.root.setSafeOnClickListener {
            onOptionClicked?.invoke()
        }
        binding.headerSection.leftPanel.setSafeOnClickListener {
            onMarkAsBookedClick?.invoke()
        }
        binding.headerSection.rightPanel.setSafeOnClickListener {
            onNotAGoodFitClick?.invoke()
        }
    }
}
