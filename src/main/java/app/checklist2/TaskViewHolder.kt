/*
 * Shows one checklist task row: check state, title, an optional date subtitle, a category line and
 * a badge. `bind` fills the views and stores the two callbacks. The click listeners, set once in
 * `init`, call whatever callbacks the latest `bind` stored, so a recycled holder reports its
 * current task. `animateStrikeAndCheck` runs the completion animation separately from binding.
 */
package app.checklist2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checklist.res.ChecklistColors
import app.checklist.res.StringRes
import app.ui.binding3.CheckItemBinding
import checklist.ChecklistItemEntity
import com.bravatec.android.lib.android.extensions.animateStrike
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.strikeText
import com.bravatec.android.lib.android.extensions.textColor
import com.bravatec.android.lib.android.extensions.visibleOrGone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class TaskViewHolder(
    private val binding: CheckItemBinding
) : RecyclerView.ViewHolder(binding.root), AccessibleView {

    /**
     * Both callbacks are null until the first `bind`, so an earlier tap does nothing.
     */
    var onTaskChecked: (() -> Unit)? = null
        private set
    var onTaskSelected: (() -> Unit)? = null
        private set

    init {
        binding.check.setSafeOnClickListener {
            onTaskChecked?.invoke()
        }
        binding.root.setSafeOnClickListener {
            onTaskSelected?.invoke()
        }
        binding.root.applyAccessibilityInfo()
    }

    fun bind(
        task: ChecklistItemEntity,
        onTaskChecked: () -> Unit,
        onTaskSelected: () -> Unit
    ) {
        val checkView = binding.check
        checkView.setChecked(task.completed, false)

        val nameView = binding.title
        nameView.text = task.name
        if (task.completed)
            // Strikes through the title's full length, from its first to its last character.
            nameView.strikeText(nameView.length())

        val dateView = binding.subtitle
        // A null `overdue` counts as not overdue and gets the default color.
        val color = if (task.overdue == true) {
            ChecklistColors.overdue
        } else ChecklistColors.default
        dateView.textColor(color)

        val date = task.date
        // `date` is parsed with `toLong`, which throws on non-numeric text. A value of zero or
        // below hides the subtitle, and `formatDate` returns null for it.
        if (date != null) {
            val taskDate = date.toLong()
            dateView.text = formatDate(taskDate)
            if (taskDate > 0) {
                binding.subtitle.visibleOrGone(true)
            } else {
                binding.subtitle.visibleOrGone(false)
            }
        } else {
            binding.subtitle.gone()
        }

        val groupView = binding.detail
        // A null category leaves the detail text null.
        groupView.text = task.category?.capitalize()

        // The badge shows only when both the subtitle and the detail line are visible; this method
        // never changes the detail line's visibility.
        binding.badge.visibleOrGone(binding.subtitle.visibility == View.VISIBLE && binding.detail.visibility == View.VISIBLE)

        this.onTaskChecked = onTaskChecked
        this.onTaskSelected = onTaskSelected
    }

    fun animateStrikeAndCheck(onAnimationEnd: () -> Unit) {
        binding.title.animateStrike(
            fill = true
        )
        binding.check.setChecked(true, onAnimationEnd = onAnimationEnd)
    }

    /**
     * Reads the timestamp as seconds: 1,000 becomes 1,000,000 ms. It formats with a full month
     * name and a two-digit day, such as "March 05", in a locale built from the language and
     * country string resources.
     */
    private fun formatDate(timestamp: Long): String? {
        if (timestamp > 0) {
            val sdf = SimpleDateFormat(
                "MMMM dd",
                Locale(
                    binding.root.resources.getString(StringRes.language),
                    binding.root.resources.getString(StringRes.country)
                )
            )
            val netDate = Date(TimeUnit.SECONDS.toMillis(timestamp))
            return sdf.format(netDate)
        }
        return null
    }

}
