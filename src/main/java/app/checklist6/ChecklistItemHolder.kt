/*
 * Binds one checklist row. bindItem pushes an item's image, texts and checked state into the row
 * without animation, and applyChecked can later flip the row to checked with an animation.
 */
package app.checklist6

import androidx.recyclerview.widget.RecyclerView
import app.res.StringIds
import app.ui.binding3.CardCheckBinding
import checklist.ListItem
import com.bravatec.android.lib.design_system.extension.loadUrl

class ChecklistItemHolder(binding: CardCheckBinding) : RecyclerView.ViewHolder(binding.root) {

    private val binding: CardCheckBinding = binding
    private var imageUrl: String? = null

    fun setTitle(value: String?) {
        binding.subtitle.text = value
    }

    fun setLabel(value: String?) {
        binding.link.text = value
    }

    fun setCheckEnabled(value: Boolean) {
        binding.link.setEnabled(value)
    }

    /**
     * Switches the link text between the checked and unchecked strings and disables the link while
     * the row is checked. The check view receives the animate flag and optional end callback
     * unchanged.
     */
    fun applyChecked(isChecked: Boolean, animate: Boolean, onAnimationEnd: (() -> Unit)? = null) {
        binding.run {
            setLabel(link.context.getString(if (isChecked) StringIds.checkedLabel else StringIds.uncheckedLabel))
            setCheckEnabled(!isChecked)
            check.setCheckedState(isChecked, animate, onAnimationEnd)
        }
    }

    fun setSubtitle(value: String?) {
        binding.title.text = value
    }

    fun setImageUrl(value: String?) {
        // A null value clears the image, so a recycled row does not keep the previous one.
        if (value != null) binding.image.loadUrl(value) else binding.image.setImageDrawable(null)
        imageUrl = value
    }

    fun bindItem(item: ListItem) {
        setImageUrl(item.imageUrl)
        setTitle(item.title)
        setSubtitle(item.subtitle)
        // animate is false so that rebinding a recycled row shows its state at once instead of
        // replaying the check animation.
        applyChecked(isChecked = item.isChecked, animate = false)
    }
}
