/*
 * Progress bar whose fill colour comes from a colour resource id, set either in code through color
 * or from the progressColor XML attribute; each assignment re-tints the progress layer of the
 * current drawable.
 */
package com.bravatec.android.lib.design_system.views.gpprogressbar

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import com.bravatec.android.lib.design_system.R
import androidx.core.content.ContextCompat as ColorHelper

class GPProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Holds a resource id, not a resolved colour; the default value is never applied as a tint,
     * only assignments are.
     */
    var color: Int = R.color.color_primary_400
        set(value) {
            field = value
            (progressDrawable as? LayerDrawable)?.findDrawableByLayerId(android.R.id.progress)?.setTint(
                ColorHelper.getColor(context, value)
            )
        }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.GPProgressBar)
            // -1 means the attribute was not set
            a.getResourceId(R.styleable.GPProgressBar_progressColor, -1).takeIf { id -> id != -1 }?.let { id ->
                color = id
            }
            a.recycle()
        }
    }

}
