package app.vendor.ui

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import app.gesture.R
import vendor.team.VendorTeamEntity

fun VendorSectionViewHolder.updateProgressText(progress: Int, max: Int) {
    itemView.context?.resources?.let {
        // Only a zero count gets the heading; any other count shows the plain count text.
        if (progress == 0) {
            // With no progress yet, the summary is prefixed by a bold heading
            val scheduledText = it.getString(R.string.vendor_progress_title)
            val progressText = it.getString(R.string.vendor_progress_count, progress, max)
            val count =
                "${scheduledText} ${progressText}"
            val spannable = SpannableStringBuilder(count).apply {
                this.setSpan(
                    StyleSpan(Typeface.BOLD),
                    count.indexOf(scheduledText),
                    count.indexOf(scheduledText) + scheduledText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            setSummaryText(spannable)
        } else {
            setSummary(it.getString(R.string.vendor_progress_count, progress, max))
        }
    }
}

fun VendorSectionViewHolder.bindSection(item: VendorTeamEntity, onClickAction: (() -> Unit)?) {
    this.onClearAction = onClickAction
    setTitle(item.ctlButtonTitle)
    // Max is set before progress, so the bar doesn't clamp the new count to the old max.
    max = item.totalVendorCount
    progress = item.bookedVendorCount
    // An empty list leaves the previous items in the adapter unchanged.
    if (item.items.isNotEmpty()) {
        submitItems(item.items)
        refreshAdapter()
    }
    // The summary is written first; animateProgress then writes titleText again, as the count
    // climbs with the bar or, with none booked, as the same headed summary.
    updateProgressText(progress, max)
    animateProgress(progress, max)
}

fun VendorSectionViewHolder.animateProgress(progress: Int, max: Int) {
    itemView.context?.let { context ->
        if (progress > 0) {
            val animator: ValueAnimator =
                ValueAnimator.ofInt(
                    0,
                    this.progress
                )
            animator.duration = PROGRESS_ANIMATION_DURATION
            animator.addUpdateListener {
                // Each frame rewrites the count text with the current value, so the count climbs
                // with the bar.
                binding.titleText.text =
                    context.getString(R.string.vendor_progress_count, animator.animatedValue as Int, max)
                this.binding.progressBar.progress = (animator.animatedValue as Int)
            }
            animator.start()
        } else {
            updateProgressText(0, max)
            binding.progressBar.progress = 0
        }
    }
}

/**
 * Animation length in milliseconds.
 */
private const val PROGRESS_ANIMATION_DURATION = 1000L
