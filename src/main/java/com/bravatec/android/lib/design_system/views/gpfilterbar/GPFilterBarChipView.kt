/*
 * Draws a centered text chip that switches between two looks, checked and unchecked. Assigning
 * checked applies a background tint, a font and a text color. init sets the base shape, padding
 * and unchecked font, then reads android:checked from XML attributes through the same setter.
 */
package com.bravatec.android.lib.design_system.views.gpfilterbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.extension.toPx

class GPFilterBarChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var checked = false
        set(value) {
            prepareStyle(value)
            field = value
        }

    private fun prepareStyle(value: Boolean) {
        // Checked uses color_primary_400 for both the background tint and the text. Unchecked uses
        // color_grey_300 for the tint and color_grey_600 for the text.
        val backgroundColor = if (value) R.color.color_primary_400 else R.color.color_grey_300
        val textColor = if (value) backgroundColor else R.color.color_grey_600
        val font = if (value) R.font.proximanovasemibold else R.font.proximanovaregular

        backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(context, backgroundColor),
            )
        typeface = ResourcesCompat.getFont(context, font)
        setTextColor(ContextCompat.getColor(context, textColor))
    }

    init {
        gravity = Gravity.CENTER
        // This matches the unchecked font, but no background tint is applied here; a tint is only
        // set once checked is assigned.
        typeface = ResourcesCompat.getFont(context, R.font.proximanovaregular)
        textSize = 16F
        setBackgroundResource(R.drawable.prism_shape_filter_chip)
        setPadding(15.toPx(), 0, 15.toPx(), 0)
        // attrs is null when the view is built in code, so in that case checked is never assigned
        // during init and prepareStyle does not run.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.GPFilterBarChipView,
                defStyleAttr,
                0,
            )
            // Goes through the setter so the style matches the XML value; a missing attribute
            // counts as false.
            checked =
                attributes.getBoolean(
                    R.styleable.GPFilterBarChipView_android_checked,
                    false,
                )
            // Returns the TypedArray after its single read.
            attributes.recycle()
        }
    }
}
