/*
 * A label that pairs a title with a value, both optionally filled from XML attributes. The view is
 * tagged with its layout resource id.
 */
package net.wellavik.planner.multi.checklist.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding3.PriceViewBinding
import res.Layout
import res.StyleableResources

class PriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = PriceViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The tag is set before any attribute is read, so it is present even without attrs. binding is
     * declared above this block because the title and value setters write to it.
     */
    init {
        tag = Layout.price_view
        attrs?.let {
            context.obtainStyledAttributes(it, StyleableResources.PriceView, defStyle, 0).apply {
                title = getString(StyleableResources.PriceView_title)
                value = getString(StyleableResources.PriceView_value)
                recycle()
            }
        }
    }

    var title: String?
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    /**
     * Inside this setter, value means the parameter and not the property, so binding.value
     * receives the new text.
     */
    var value: String?
        get() = binding.value.text.toString()
        set(value) {
            binding.value.text = value
        }
}
