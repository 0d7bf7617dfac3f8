/*
 * Shows a selectable deal card inflated from CheckCardBinding, with an image, three text slots and
 * a check mark, and the whole content area forwarding taps to onActionClick. Checking the card
 * restyles the footer, so the footer text is written both by callers through footerText and by
 * setChecked.
 */
package app.deal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.res2.IntegerIds
import app.res2.StringIds
import app.ui.binding2.CheckCardBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.design_system.extension.loadUrl

class DealCardView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding: CheckCardBinding = CheckCardBinding.inflate(LayoutInflater.from(context), this, true)
    var imageUrl: String? = null
        set(value) {
            field = value
            binding.image.loadUrl(value)
        }
    /**
     * Backed by the price view rather than a field, so the getter returns whatever that view
     * currently shows.
     */
    var title: String?
        get() = binding.price.text.toString()
        set(value) {
            binding.price.text = value
        }
    var description: String?
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }
    var footerText: String?
        get() = binding.subtitle.text.toString()
        set(value) {
            binding.subtitle.text = value
        }
    var onActionClick: (() -> Unit)? = null
        set(value) {
            field = value
            // A listener is attached even when value is null, and a tap then does nothing.
            binding.content.setOnClickListener {
                value?.invoke()
            }
        }
    private var isChecked: Boolean = false

    /**
     * Acts only on a change. Because isChecked starts false, an initial setChecked(false) leaves
     * the footer as footerText set it, while true then false applies checked and then unchecked
     * styling.
     */
    fun setChecked(checked: Boolean) {
        if (isChecked != checked) {
            binding.check.setChecked(checked)
            applyCheckedState(checked)
        }
        isChecked = checked
    }
    private fun applyCheckedState(checked: Boolean) {
        binding.subtitle.setTextColor(
            when (checked) {
                true -> context.color(IntegerIds.checkedFooterColor)
                else -> context.color(IntegerIds.uncheckedFooterColor)
            }
        )
        // This overwrites any footerText, so the checked or unchecked label replaces caller text
        // until footerText is set again.
        binding.subtitle.text = when (checked) {
            true -> context.getString(StringIds.checkedFooterText)
            else -> context.getString(StringIds.uncheckedFooterText)
        }
    }

    companion object {
        private const val DEFAULT_SPACING = 8
    }
}
