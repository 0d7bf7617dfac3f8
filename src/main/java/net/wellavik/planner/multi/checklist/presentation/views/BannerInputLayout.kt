/*
 * A labeled text input whose title, text, hint, input type and editability come from XML
 * attributes at inflation and can be changed later through its properties. Every property reads
 * and writes the bound views directly and keeps no state of its own. The constructor needs a
 * non-null AttributeSet, so the view can only be built where attributes are supplied, such as from
 * layout XML.
 */
package net.wellavik.planner.multi.checklist.presentation.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding3.BannerInputLayoutBinding
import res.StyleableResources

internal class BannerInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private val binding = BannerInputLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * binding must stay declared above this block, because initializers and init blocks run in
     * source order and the setters used here write to it. Missing attributes default to plain text
     * input, empty strings and editable.
     */
    init {
        context.obtainStyledAttributes(attrs, StyleableResources.BannerInputLayout, defStyleAttr, 0).apply {
            inputType = getInt(StyleableResources.BannerInputLayout_inputType, InputType.TYPE_CLASS_TEXT)
            title = getString(StyleableResources.BannerInputLayout_title) ?: ""
            text = getString(StyleableResources.BannerInputLayout_text) ?: ""
            hint = getString(StyleableResources.BannerInputLayout_hint) ?: ""
            setEditable(getBoolean(StyleableResources.BannerInputLayout_editable, true))
            // Returns the TypedArray to the system pool, so it must not be read after this call.
            recycle()
        }
    }

    var title: String
        get() = binding.title.text.toString()
        set(value) { binding.title.text = value }

    var text: String
        get() = binding.input.text.toString()
        set(value) { binding.input.setText(value) }

    var hint: String
        get() = binding.input.hint.toString()
        set(value) { binding.input.hint = value }

    /**
     * Keeps the input clickable in every case and only toggles focus. A non-editable field cannot
     * be typed into, but it still receives clicks.
     */
    fun setEditable(value: Boolean) {
        binding.input.isClickable = true
        binding.input.isFocusable = value
    }

    var inputType: Int
        get() = binding.input.inputType
        set(value) { binding.input.inputType = value }
}
