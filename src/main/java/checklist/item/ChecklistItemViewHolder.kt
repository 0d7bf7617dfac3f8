/*
 * Binds one checklist row to its main layout and to an optional alternate row section, copying the
 * title, check state and click handling into both when the alternate exists. Each setter stores
 * its value in a field and pushes it to the views at once, so a recycled holder can simply be
 * rebound. setChildTaskVisible chooses which of the two layouts is shown. setChecked drives both
 * check views and strikes the title in each.
 */
package checklist.item

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bravatec.android.lib.android.extensions.animateStrike
import com.bravatec.android.lib.android.extensions.strikeText
import com.bravatec.android.lib.android.extensions.textColor
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible

import app.checklist.res.ChecklistColors

import app.binding3.CheckListItemBinding

import app.ui.binding2.CheckViewBinding

class ChecklistItemViewHolder(private val binding: CheckListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private var onClick: (() -> Unit)? = null
    private var textColor: Int = ChecklistColors.default
    private var subtitle: String? = null
    private var title: String? = null
    private var date: String? = null
    private var tag: String? = null
    private var postponed = false
    private var essential = false
    private var childTaskVisible = false
    private var checked: Boolean = false

    init {
        // Both listeners read onClick when tapped, so setOnClickListener can later replace or
        // clear it without re-registering; while it is null, taps do nothing.
        binding.checkView.setOnClickListener { onClick?.invoke() }
        binding.rowSection?.checkView?.setOnClickListener { onClick?.invoke() }
    }

    // Row layout that is only present in some layout variants
    fun getRowSection(): CheckViewBinding? = binding.rowSection

    fun setEssential(value: Boolean) {
        essential = value
        binding.priceText.visibleOrInvisible(essential)
        binding.rowSection?.firstTextView?.visibleOrInvisible(essential)
    }

    fun setChildTaskVisible(value: Boolean) {
        childTaskVisible = value
        binding.contentLayout.visibleOrGone(!childTaskVisible)
        // The two layouts are exclusive: true removes the content layout and shows the row
        // section, false does the reverse.
        binding.rowSection?.root?.visibleOrGone(childTaskVisible)
    }

    fun setOnClickListener(onClick: (() -> Unit)?) {
        this.onClick = onClick
    }

    fun setPostponed(value: Boolean) {
        postponed = value
        binding.statusText.visibleOrGone(postponed)
    }

    fun setSubtitle(value: String?) {
        subtitle = value
        binding.rowSection?.thirdTextView?.text = subtitle
    }

    fun setTag(value: String?) {
        tag = value
        binding.subtitleText.text = tag
        // Null or empty tags remove the subtitle view entirely rather than leaving a blank gap.
        binding.subtitleText.visibleOrGone(tag.isNullOrEmpty().not())
    }

    fun setTitle(value: String?) {
        title = value
        binding.titleText.text = title
        binding.rowSection?.fourthTextView?.text = title
    }

    private fun applyStrike(textView: TextView, checked: Boolean, animated: Boolean) {
        if (animated) {
            textView.animateStrike(checked)
        } else {
            // Without animation, checked passes the full current text length (a 5-character title
            // gives 5) and unchecked passes 0.
            textView.strikeText(if (checked) textView.text.length else 0)
        }
    }

    fun setChecked(checked: Boolean, animated: Boolean) {
        this.checked = checked
        binding.checkView.setChecked(checked, animated)
        binding.rowSection?.checkView?.setChecked(checked, animated)
        applyStrike(binding.titleText, checked = checked, animated = animated)
        binding.rowSection?.fourthTextView?.let {
            applyStrike(it, checked = checked, animated = animated)
        }
    }

    fun setDate(value: String?) {
        date = value
        binding.dateText.text = date
        // Only null hides the date, and invisible keeps its space so the row does not shift.
        binding.dateText.visibleOrInvisible(date != null)
    }

    fun setTextColor(value: Int) {
        textColor = value
        // Only the date text takes this color.
        binding.dateText.textColor(textColor)
    }

}
