package net.wellavik.libraries.lib_design_system.views.gpprogressbar

import android.R
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import net.wellavik.libraries.lib_design_system.ColorResources
import net.wellavik.libraries.lib_design_system.DesignStyleables

/**
 *  View that extends [ProgressBar] with the design system styles.
 *  - The [color] property takes a color resource id and tints the progress layer of the
 *  [LayerDrawable].
 *
 *  XML Available Attrs:
 *  - GPProgressBarColor: Sets the progress drawable color found at the [LayerDrawable].
 */
class GPProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : ProgressBar(context, attrs, defAttrs) {
    /**
     * Holds a color resource id, not a color int; the setter resolves it with
     * ContextCompat.getColor.
     */
    var color: Int = ColorResources.primaryColor
        set(value) {
            field = value
            // The tint applies only when the progress drawable is a LayerDrawable with an
            // android.R.id.progress layer; otherwise nothing changes.
            val progress = progressDrawable as? LayerDrawable
            val shape = progress?.findDrawableByLayerId(R.id.progress)
            shape?.setTint(ContextCompat.getColor(context, value))
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, DesignStyleables.GPProgressBarAttrs).apply {
                // -1 means the attribute is unset, and the setter is skipped so the current
                // drawable keeps its tint.
                getResourceId(DesignStyleables.GPProgressBarColor, -1).let { colorResId ->
                    if (colorResId != -1) color = colorResId
                }
                recycle()
            }
        }
    }
}
