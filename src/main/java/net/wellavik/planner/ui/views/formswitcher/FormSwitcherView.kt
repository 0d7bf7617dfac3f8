/*
 * Shows a form row that pairs a label with a switch, plus an optional separator and a callback for
 * checked changes. Each property writes straight into the inflated views. The init block applies
 * attribute values first and only then attaches the switch listener, so the attribute-driven
 * isChecked never reaches onCheckChanged. After that, every switch change, whether tapped or set
 * through isChecked, updates isChecked and calls onCheckChanged.
 */
package net.wellavik.planner.ui.views.formswitcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.ui.binding2.SwitchEmojiRowBinding
import app.res2.Styleable

class FormSwitcherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var text: String? = null
        set(value) {
            field = value
            binding.emojiTextView.text = value
        }

    var onCheckChanged: ((Boolean) -> Unit)? = null

    var hasSeparator: Boolean = false
        set(value) {
            field = value
            binding.vFormSwitcherSeparator.visibleOrGone(field)
        }
    private val binding = SwitchEmojiRowBinding.inflate(LayoutInflater.from(context), this, true)

    var isChecked: Boolean = false
        set(value) {
            field = value
            binding.switchView.isChecked = field
        }

    /**
     * This only blocks taps on the switch. Assigning isChecked still changes it and still fires
     * onCheckChanged.
     */
    var switcheable = true
        set(value) {
            field = value
            binding.switchView.isClickable = value
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, Styleable.SwitchFormBinding, defStyleAttr, 0).also { styledAttrs ->
                text = styledAttrs.getString(Styleable.switch_label)
                hasSeparator = styledAttrs.getBoolean(Styleable.children_line_visibility_switch, false)
                isChecked = styledAttrs.getBoolean(Styleable.switch_form_enabled, false)
                styledAttrs.recycle()
            }
        }

        binding.switchView.setOnCheckedChangeListener { view, isChecked ->
            this@FormSwitcherView.isChecked = isChecked
            onCheckChanged?.invoke(isChecked)
        }
    }
}
